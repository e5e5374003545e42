/*
 * Describes a date taken from a date widget: the widget's value (an interval or a panel), an
 * offset, the int startOrEnd and the id string wid. The offset is of the same DateDynamicValueBean
 * kind that type 2 dates wrap. The class only carries and compares these fields; it neither
 * applies the offset nor reads startOrEnd.
 */
package com.solberix.foundation.api.bean.value.date;

import com.solberix.foundation.api.bean.Bean;

import java.util.Objects;

/**
 * Ties a date widget value to an offset, the widget id and a start-or-end flag.
 */
public class DateWidgetBean implements Bean {
    private DateWidgetBeanValue widget;
    private DateDynamicValueBean offset;
    /**
     * Defaults to 0 when never set.
     */
    private int startOrEnd;
    private String wid;

    public DateWidgetBeanValue getWidget() {
        return widget;
    }

    public void setWidget(DateWidgetBeanValue widget) {
        this.widget = widget;
    }

    public DateDynamicValueBean getOffset() {
        return offset;
    }

    public void setOffset(DateDynamicValueBean offset) {
        this.offset = offset;
    }

    public int getStartOrEnd() {
        return startOrEnd;
    }

    public void setStartOrEnd(int startOrEnd) {
        this.startOrEnd = startOrEnd;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DateWidgetBean)) {
            return false;
        }
        DateWidgetBean that = (DateWidgetBean) o;
        return Objects.equals(widget, that.widget) && Objects.equals(offset, that.offset) && Objects.equals(startOrEnd, that.startOrEnd) && Objects.equals(wid, that.wid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(widget, offset, startOrEnd, wid);
    }

    @Override
    public String toString() {
        return "DateWidgetBean{" + "widget=" + widget + ", " + "offset=" + offset + ", " + "startOrEnd=" + startOrEnd + ", " + "wid=" + wid + "}";
    }
}
