/*
 * Single-date form of a date widget value: a stored int type plus one DateValueWrapperBean, where
 * DateWidgetInterval holds a range of two. getType returns the value that was set, 0 by default,
 * and is separate from the wrapper's own type.
 */
package com.solberix.foundation.api.bean.value.date;

import java.util.Objects;

/**
 * Single-date widget: its value is one date; its point is always 0.
 */
public class DateWidgetPanel implements DateWidgetBeanValue {
    private int type;
    private DateValueWrapperBean value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DateValueWrapperBean getValue() {
        return value;
    }

    public void setValue(DateValueWrapperBean value) {
        this.value = value;
    }

    /**
     * A panel is always reported with point 0.
     */
    @Override
    public int getPoint() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DateWidgetPanel)) {
            return false;
        }
        DateWidgetPanel that = (DateWidgetPanel) o;
        // A panel and an interval never compare equal, even with the same type, because their
        // classes differ.
        return Objects.equals(type, that.type) && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, value);
    }

    @Override
    public String toString() {
        return "DateWidgetPanel{" + "type=" + type + ", " + "value=" + value + "}";
    }
}
