/*
 * Grouping variant of type 2 that adds an int childValue to the inherited value. Two beans are
 * equal only when both ints match.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.group;

import java.util.Objects;

public class DimensionGroupDoubleValueBean extends DimensionGroupValueBean {

    private int childValue;

    @Override
    public int getType() {
        // Kept equal to the "2" name registered for this class in the parent's JsonSubTypes list.
        return 2;
    }

    public int getChildValue() {
        return childValue;
    }

    public void setChildValue(int childValue) {
        this.childValue = childValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!super.equals(o)) {
            return false;
        }
        DimensionGroupDoubleValueBean that = (DimensionGroupDoubleValueBean) o;
        return childValue == that.childValue;
    }

    @Override
    public int hashCode() {
        // For example, value 1 and childValue 2 give Objects.hash(32, 2) = 31*(31+32)+2 = 1955.
        return Objects.hash(super.hashCode(), childValue);
    }
}
