package com.solberix.foundation.api.bean.filter.string;

/**
 * Keeps empty texts; the filter value is no value.
 */
public class StringNullFilterBean extends AbstractStringFilterBean<Object> {

    @Override
    public <R> R accept(StringFilterBeanVisitor<R> visitor) {
        // Dispatches to visit(StringNullFilterBean); the filter value takes no part here.
        return visitor.visit(this);
    }
}
