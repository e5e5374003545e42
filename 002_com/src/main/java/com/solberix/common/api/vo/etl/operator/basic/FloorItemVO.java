/*
 * Mutable value object for a single floor value, set through setters after the no-argument
 * constructor. It holds one string value rather than a list, and name, length and value all take
 * part in equality and hashing.
 */
package com.solberix.common.api.vo.etl.operator.basic;

import com.fr.stable.AssistUtils;
import com.solberix.common.api.vo.VO;

/**
 * One floor (level) of a circulate operator: its name, the length of its id part and its value.
 */
public class FloorItemVO implements VO {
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
        return o instanceof FloorItemVO &&
                AssistUtils.equals(name, ((FloorItemVO) o).name) &&
                AssistUtils.equals(length, ((FloorItemVO) o).length) &&
                AssistUtils.equals(value, ((FloorItemVO) o).value);
    }

    @Override
    public int hashCode() {
        // Built from the same three fields equals checks, so equal items hash alike.
        return AssistUtils.hashCode(name, length, value);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
