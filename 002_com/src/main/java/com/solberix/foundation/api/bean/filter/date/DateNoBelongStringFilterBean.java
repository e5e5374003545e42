package com.solberix.foundation.api.bean.filter.date;

import com.solberix.foundation.api.bean.value.string.StringBelongFilterValueBean;

/**
 * Keeps dates whose text is none of the values; the filter value is a list of values chosen as text.
 */
public class DateNoBelongStringFilterBean extends AbstractDateFilterBean<StringBelongFilterValueBean> {

    @Override
    public <R> R accept(DateFilterBeanVisitor<R> visitor) {
        // Dispatches to visit(DateNoBelongStringFilterBean), not to the date-range overload.
        return visitor.visit(this);
    }
}
