/*
 * Describes one floor by a name, an int length and a string value, with equality and hashing over
 * all three fields.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.basic.circulate;

import java.io.Serializable;
import java.util.Objects;

public class FloorItem implements Serializable {

    private String name;
    private int length;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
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
        // Only an object of exactly this class can be equal; a null argument returns false.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FloorItem that = (FloorItem) o;
        return Objects.equals(name, that.name)
                && length == that.length
                && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        // For example, name null, length 2 and value null hash to 29853: 31*1+0 = 31, then 31*31+2
        // = 963, then 31*963+0 = 29853.
        return Objects.hash(name, length, value);
    }
}
