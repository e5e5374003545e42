package com.solberix.foundation.api.bean.filter.number;

/**
 * Keeps non-empty numbers; the filter value is no value.
 */
public class NumberNotNullFilterBean extends AbstractNumberFilterBean<Object> {

    @Override
    public <R> R accept(NumberFilterBeanVisitor<R> visitor) {
        // Dispatches to visit(NumberNotNullFilterBean); the filter value takes no part here.
        return visitor.visit(this);
    }
}
