package com.solberix.foundation.api.bean.filter.date;

import com.solberix.foundation.api.bean.value.date.DateWidgetBean;

/**
 * Keeps dates other than the date of a widget; the filter value is the value of a date widget.
 */
public class DateNoEqualWidgetFilterBean extends AbstractDateFilterBean<DateWidgetBean> {

    @Override
    public <R> R accept(DateFilterBeanVisitor<R> visitor) {
        // Binds to visit(DateNoEqualWidgetFilterBean); an inherited body would pick the wrong
        // overload.
        return visitor.visit(this);
    }
}
