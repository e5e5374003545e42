package com.solberix.foundation.api.bean.value.date;

/**
 * Wrapper of "no date", tagged with type 3; its value is always null and all instances are equal.
 */
public class DateEmptyValueWrapperBean implements DateValueWrapperBean<Object> {

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DateEmptyValueWrapperBean;
    }

    @Override
    public int hashCode() {
        // Every instance has the same hash, taken from the class, to match equals, which treats
        // all instances as equal.
        return DateEmptyValueWrapperBean.class.hashCode();
    }

    @Override
    public String toString() {
        return "DateEmptyValueWrapperBean{}";
    }
}
