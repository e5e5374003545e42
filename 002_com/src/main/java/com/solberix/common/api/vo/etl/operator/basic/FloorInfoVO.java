/*
 * Mutable value object built only through its no-argument constructor and setters; until set, name
 * and data are null and length is 0. Equality and hashing both go over name, length and data, so
 * any differing field makes two floors unequal.
 */
package com.solberix.common.api.vo.etl.operator.basic;

import com.fr.stable.AssistUtils;
import com.solberix.common.api.vo.VO;

import java.util.List;

/**
 * A floor (level) of a circulate operator as read from the data: its name, id length and values.
 */
public class FloorInfoVO implements VO {
    private String name;
    private int length;
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof check lets a subclass instance equal this one when the three fields
        // match.
        return o instanceof FloorInfoVO &&
                AssistUtils.equals(name, ((FloorInfoVO) o).name) &&
                AssistUtils.equals(length, ((FloorInfoVO) o).length) &&
                AssistUtils.equals(data, ((FloorInfoVO) o).data);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(name, length, data);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
