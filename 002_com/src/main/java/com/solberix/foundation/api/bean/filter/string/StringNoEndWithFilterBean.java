package com.solberix.foundation.api.bean.filter.string;

/**
 * Keeps texts not ending with the value; the filter value is the text to match.
 */
public class StringNoEndWithFilterBean extends AbstractStringFilterBean<String> {

    @Override
    public <R> R accept(StringFilterBeanVisitor<R> visitor) {
        // Dispatches to visit(StringNoEndWithFilterBean) through the static type of this.
        return visitor.visit(this);
    }
}
