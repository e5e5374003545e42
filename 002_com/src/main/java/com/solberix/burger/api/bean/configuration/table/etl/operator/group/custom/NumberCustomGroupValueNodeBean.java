/*
 * One named range of a custom number grouping, listed in NumberCustomGroupValueBean.nodes, with
 * its bounds kept as text and three flags for bound inclusion and validity.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom;

import java.io.Serializable;
import java.util.Objects;

/**
 * One range of a custom number group; closemin and closemax tell whether the bounds are included.
 */
public class NumberCustomGroupValueNodeBean implements Serializable {

    private String id;
    private String groupName;
    private String max;
    private String min;
    /**
     * For example min "0", max "10", closemin true and closemax false describe the range from 0 up
     * to but not including 10.
     */
    private boolean closemax;
    private boolean closemin;
    /**
     * Defaults to false on a new instance, as do both closing flags, until its setter is called.
     */
    private boolean valid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public boolean isClosemax() {
        return closemax;
    }

    public void setClosemax(boolean closemax) {
        this.closemax = closemax;
    }

    public boolean isClosemin() {
        return closemin;
    }

    public void setClosemin(boolean closemin) {
        this.closemin = closemin;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NumberCustomGroupValueNodeBean that = (NumberCustomGroupValueNodeBean) o;
        // Every field takes part, the flags included, so two ranges alike but for valid are
        // unequal; the bounds compare as text.
        return Objects.equals(id, that.id)
                && Objects.equals(groupName, that.groupName)
                && Objects.equals(max, that.max)
                && Objects.equals(min, that.min)
                && closemax == that.closemax
                && closemin == that.closemin
                && valid == that.valid;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields as equals, keeping the two consistent; changing a field of
        // a node held in a hash set loses it from lookups.
        return Objects.hash(id, groupName, max, min, closemax, closemin, valid);
    }
}
