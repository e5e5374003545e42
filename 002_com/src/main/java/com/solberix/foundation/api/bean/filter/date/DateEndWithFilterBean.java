package com.solberix.foundation.api.bean.filter.date;

/**
 * Keeps dates whose text ends with the value; the filter value is the text to match.
 */
public class DateEndWithFilterBean extends AbstractDateFilterBean<String> {

    @Override
    public <R> R accept(DateFilterBeanVisitor<R> visitor) {
        // Dispatches to visit(DateEndWithFilterBean) through the static type of this.
        return visitor.visit(this);
    }
}
