/*
 * Keeps field, interval width and bounds all as strings, so nothing here parses them or checks
 * them against each other.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.add.group;

import java.io.Serializable;
import java.util.Objects;

/**
 * Groups the numbers of field into intervals of equal width.
 */
public class NumberAutoGroupValueBean implements Serializable {

    private String field;
    private String groupInterval;
    private String max;
    private String min;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getGroupInterval() {
        return groupInterval;
    }

    public void setGroupInterval(String groupInterval) {
        this.groupInterval = groupInterval;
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

    /**
     * Compares the four strings as text, not as numbers. A max of "10" and a max of "10.0" make
     * the beans unequal, and a null min differs from an empty one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NumberAutoGroupValueBean that = (NumberAutoGroupValueBean) o;
        return Objects.equals(field, that.field)
                && Objects.equals(groupInterval, that.groupInterval)
                && Objects.equals(max, that.max)
                && Objects.equals(min, that.min);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals.
        return Objects.hash(field, groupInterval, max, min);
    }
}
