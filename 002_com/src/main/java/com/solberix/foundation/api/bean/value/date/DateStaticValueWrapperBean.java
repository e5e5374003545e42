/*
 * Holds one DateStaticValueBean and reports the fixed type 1 through DateValueWrapperBean. It has
 * the same shape as the type 2 wrapper and differs only in the wrapped class and the type.
 */
package com.solberix.foundation.api.bean.value.date;

import java.util.Objects;

/**
 * Wrapper of a fixed date, tagged with type 1.
 */
public class DateStaticValueWrapperBean implements DateValueWrapperBean<DateStaticValueBean> {
    private DateStaticValueBean value;

    public DateStaticValueBean getValue() {
        return value;
    }

    public void setValue(DateStaticValueBean value) {
        this.value = value;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DateStaticValueWrapperBean)) {
            return false;
        }
        DateStaticValueWrapperBean that = (DateStaticValueWrapperBean) o;
        // A static wrapper and a dynamic wrapper are never equal, even when both values are null,
        // because the instanceof check fails first.
        return Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }

    @Override
    public String toString() {
        return "DateStaticValueWrapperBean{" + "value=" + value + "}";
    }
}
