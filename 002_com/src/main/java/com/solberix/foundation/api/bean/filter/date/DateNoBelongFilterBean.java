package com.solberix.foundation.api.bean.filter.date;

import com.solberix.foundation.api.bean.value.date.DateRangeValueBean;

/**
 * Keeps dates outside the range; the filter value is a date range.
 */
public class DateNoBelongFilterBean extends AbstractDateFilterBean<DateRangeValueBean> {

    @Override
    public <R> R accept(DateFilterBeanVisitor<R> visitor) {
        // Dispatches to visit(DateNoBelongFilterBean); the range value stays on the bean.
        return visitor.visit(this);
    }
}
