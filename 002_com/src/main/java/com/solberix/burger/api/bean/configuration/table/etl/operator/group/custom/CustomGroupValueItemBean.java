/*
 * Wraps a single text value that belongs to a named custom group; equality and hash code depend on
 * that value alone, so two items holding the same text are interchangeable in lists and sets.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom;

import java.io.Serializable;
import java.util.Objects;

public class CustomGroupValueItemBean implements Serializable {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CustomGroupValueItemBean that = (CustomGroupValueItemBean) o;
        return Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }
}
