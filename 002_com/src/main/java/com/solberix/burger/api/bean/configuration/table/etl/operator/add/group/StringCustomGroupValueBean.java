/*
 * Holds the field id, the name used for leftover values and the list of group contents, all stored
 * as given.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.add.group;

import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.CustomGroupValueContent;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Groups the text values of field by name; useOther names the group of values no group holds.
 */
public class StringCustomGroupValueBean implements Serializable {

    private String field;
    private String useOther;
    /**
     * The list order is part of equality, so the same groups in another order give an unequal
     * bean.
     */
    private List<CustomGroupValueContent> details;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getUseOther() {
        return useOther;
    }

    public void setUseOther(String useOther) {
        this.useOther = useOther;
    }

    public List<CustomGroupValueContent> getDetails() {
        return details;
    }

    public void setDetails(List<CustomGroupValueContent> details) {
        this.details = details;
    }

    /**
     * Field and useOther compare as exact text. The details lists must hold equal
     * CustomGroupValueContent entries in the same order, and null differs from an empty list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StringCustomGroupValueBean that = (StringCustomGroupValueBean) o;
        return Objects.equals(field, that.field)
                && Objects.equals(useOther, that.useOther)
                && Objects.equals(details, that.details);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing field, useOther and details.
        return Objects.hash(field, useOther, details);
    }
}
