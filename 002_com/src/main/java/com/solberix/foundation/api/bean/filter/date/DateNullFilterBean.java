package com.solberix.foundation.api.bean.filter.date;

/**
 * Keeps empty dates; the filter value is no value.
 */
public class DateNullFilterBean extends AbstractDateFilterBean<Object> {

    @Override
    public <R> R accept(DateFilterBeanVisitor<R> visitor) {
        // Dispatches to visit(DateNullFilterBean); the filter value takes no part here.
        return visitor.visit(this);
    }
}
