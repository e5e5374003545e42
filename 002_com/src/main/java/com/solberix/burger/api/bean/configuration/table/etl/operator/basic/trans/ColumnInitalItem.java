/*
 * Pairs an old value with a new value and a selected flag, for the column to row transformation.
 * Equality and hashing cover all three fields.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.basic.trans;

import java.io.Serializable;
import java.util.Objects;

public class ColumnInitalItem implements Serializable {

    private String oldValue;
    private String newValue;
    /**
     * A primitive boolean, so it defaults to false when never set.
     */
    private boolean selected;

    public String getOldValue() {
        return oldValue;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    public String getNewValue() {
        return newValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ColumnInitalItem that = (ColumnInitalItem) o;
        // Two entries with the same old and new values but different selected flags are unequal.
        return Objects.equals(oldValue, that.oldValue)
                && Objects.equals(newValue, that.newValue)
                && selected == that.selected;
    }

    @Override
    public int hashCode() {
        // For example, oldValue null, newValue null and selected false hash to 31*961 +
        // Boolean.hashCode(false) = 29791 + 1237 = 31028.
        return Objects.hash(oldValue, newValue, selected);
    }
}
