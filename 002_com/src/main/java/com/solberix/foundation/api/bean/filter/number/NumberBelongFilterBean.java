package com.solberix.foundation.api.bean.filter.number;

import com.solberix.foundation.api.bean.value.number.NumberValue;

/**
 * Keeps numbers inside the interval; the filter value is a number interval.
 */
public class NumberBelongFilterBean extends AbstractNumberFilterBean<NumberValue> {

    @Override
    public <R> R accept(NumberFilterBeanVisitor<R> visitor) {
        // Dispatches to visit(NumberBelongFilterBean); the interval value stays on the bean.
        return visitor.visit(this);
    }
}
