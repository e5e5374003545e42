/*
 * A plain pair of an int kind and a number kept as text, with no parsing. type is 0 when never
 * set, and the meaning of each kind is left to the code that reads the bean.
 */
package com.solberix.foundation.api.bean.value.number;

import com.solberix.foundation.api.bean.Bean;

import java.util.Objects;

/**
 * The operand of a number comparison: its kind (type) and the number as text.
 */
public class NumberSelectedFilterValueBean implements Bean {
    private int type;
    private String value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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
        if (!(o instanceof NumberSelectedFilterValueBean)) {
            return false;
        }
        NumberSelectedFilterValueBean that = (NumberSelectedFilterValueBean) o;
        // Both fields must match: the same value text under different types gives unequal beans,
        // and "3" differs from "3.0".
        return Objects.equals(type, that.type) && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, value);
    }

    @Override
    public String toString() {
        return "NumberSelectedFilterValueBean{" + "type=" + type + ", " + "value=" + value + "}";
    }
}
