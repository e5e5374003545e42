package com.solberix.foundation.api.bean.filter.string;

/**
 * Keeps texts not containing the value; the filter value is the text to match.
 */
public class StringNoContainFilterBean extends AbstractStringFilterBean<String> {

    @Override
    public <R> R accept(StringFilterBeanVisitor<R> visitor) {
        // Dispatches to visit(StringNoContainFilterBean) through the static type of this.
        return visitor.visit(this);
    }
}
