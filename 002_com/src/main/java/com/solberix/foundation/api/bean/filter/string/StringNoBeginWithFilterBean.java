package com.solberix.foundation.api.bean.filter.string;

/**
 * Keeps texts not beginning with the value; the filter value is the text to match.
 */
public class StringNoBeginWithFilterBean extends AbstractStringFilterBean<String> {

    @Override
    public <R> R accept(StringFilterBeanVisitor<R> visitor) {
        // Dispatches to visit(StringNoBeginWithFilterBean) through the static type of this.
        return visitor.visit(this);
    }
}
