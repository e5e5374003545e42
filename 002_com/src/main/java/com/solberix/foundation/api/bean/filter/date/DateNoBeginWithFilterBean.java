package com.solberix.foundation.api.bean.filter.date;

/**
 * Keeps dates whose text does not begin with the value; the filter value is the text to match.
 */
public class DateNoBeginWithFilterBean extends AbstractDateFilterBean<String> {

    /**
     * Dispatches to visit(DateNoBeginWithFilterBean) through the static type of this.
     */
    @Override
    public <R> R accept(DateFilterBeanVisitor<R> visitor) {
        return visitor.visit(this);
    }
}
