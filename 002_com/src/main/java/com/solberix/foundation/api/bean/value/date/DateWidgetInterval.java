/*
 * Interval form of a date widget value: a stored int type plus a DateRangeValueBean, whose start
 * and end are each a date wrapper. In DateValueWrapperBean, getType is fixed per class; here
 * getType returns whatever was set, or 0 if nothing was.
 */
package com.solberix.foundation.api.bean.value.date;

import java.util.Objects;

/**
 * Interval date widget: its value is a range; its point is always 1.
 */
public class DateWidgetInterval implements DateWidgetBeanValue {
    private int type;
    private DateRangeValueBean value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DateRangeValueBean getValue() {
        return value;
    }

    public void setValue(DateRangeValueBean value) {
        this.value = value;
    }

    /**
     * An interval is always reported with point 1.
     */
    @Override
    public int getPoint() {
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DateWidgetInterval)) {
            return false;
        }
        DateWidgetInterval that = (DateWidgetInterval) o;
        // The fixed point takes no part in equality, so two intervals with the same type and the
        // same range are equal.
        return Objects.equals(type, that.type) && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, value);
    }

    @Override
    public String toString() {
        return "DateWidgetInterval{" + "type=" + type + ", " + "value=" + value + "}";
    }
}
