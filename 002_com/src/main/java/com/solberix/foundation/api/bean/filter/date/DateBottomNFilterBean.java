package com.solberix.foundation.api.bean.filter.date;

/**
 * Keeps the N smallest dates; the filter value is the count N.
 */
public class DateBottomNFilterBean extends AbstractDateFilterBean<Integer> {

    @Override
    public <R> R accept(DateFilterBeanVisitor<R> visitor) {
        // Dispatches to visit(DateBottomNFilterBean) through the static type of this.
        return visitor.visit(this);
    }
}
