/*
 * Pairs a type code with an untyped value for a schedule's end, compared and hashed by both.
 */
package com.solberix.burger.api.bean.configuration.update.setting;

import java.io.Serializable;
import java.util.Objects;

/**
 * The end of a schedule; value is an UpdateTimeValueBean or its text.
 */
public class UpdateEndTime implements Serializable {

    private int type;
    /**
     * Held as Object, so an UpdateTimeValueBean and a text value naming the same time never
     * compare equal, because each class's equals rejects the other; readers must check the class
     * before casting.
     */
    private Object value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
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
        UpdateEndTime that = (UpdateEndTime) o;
        return type == that.type
                && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, value);
    }
}
