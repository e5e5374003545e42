package com.solberix.foundation.api.bean.filter.string;

/**
 * Keeps texts ending with the value; the filter value is the text to match.
 */
public class StringEndWithFilterBean extends AbstractStringFilterBean<String> {

    @Override
    public <R> R accept(StringFilterBeanVisitor<R> visitor) {
        // Dispatches to visit(StringEndWithFilterBean) through the static type of this.
        return visitor.visit(this);
    }
}
