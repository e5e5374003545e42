package com.solberix.foundation.api.bean.filter.date;

import com.solberix.foundation.api.bean.value.date.DateWidgetBean;

/**
 * Keeps dates inside the range of a widget; the filter value is the value of a date widget.
 */
public class DateBelongWidgetFilterBean extends AbstractDateFilterBean<DateWidgetBean> {

    @Override
    public <R> R accept(DateFilterBeanVisitor<R> visitor) {
        // Binds to visit(DateBelongWidgetFilterBean); each subclass must repeat this override.
        return visitor.visit(this);
    }
}
