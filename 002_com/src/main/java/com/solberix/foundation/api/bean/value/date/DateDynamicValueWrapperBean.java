/*
 * Holds one DateDynamicValueBean and reports the fixed type 2 through DateValueWrapperBean.
 * Equality and hashing rest on the wrapped value alone, since the type never varies.
 */
package com.solberix.foundation.api.bean.value.date;

import java.util.Objects;

/**
 * Wrapper of a date relative to today, tagged with type 2.
 */
public class DateDynamicValueWrapperBean implements DateValueWrapperBean<DateDynamicValueBean> {
    private DateDynamicValueBean value;

    public DateDynamicValueBean getValue() {
        return value;
    }

    public void setValue(DateDynamicValueBean value) {
        this.value = value;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DateDynamicValueWrapperBean)) {
            return false;
        }
        DateDynamicValueWrapperBean that = (DateDynamicValueWrapperBean) o;
        // Two wrappers whose values are both null count as equal.
        return Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        // For a null value this is 31: Objects.hash starts from 1 and computes 31 * 1 + 0.
        return Objects.hash(value);
    }

    @Override
    public String toString() {
        return "DateDynamicValueWrapperBean{" + "value=" + value + "}";
    }
}
