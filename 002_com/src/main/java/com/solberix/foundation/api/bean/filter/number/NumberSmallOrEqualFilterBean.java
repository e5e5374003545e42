package com.solberix.foundation.api.bean.filter.number;

import com.solberix.foundation.api.bean.value.number.NumberSelectedFilterValueBean;

/**
 * Keeps numbers less than or equal to the value; the filter value is the compared number.
 */
public class NumberSmallOrEqualFilterBean extends AbstractNumberFilterBean<NumberSelectedFilterValueBean> {

    @Override
    public <R> R accept(NumberFilterBeanVisitor<R> visitor) {
        // Binds to visit(NumberSmallOrEqualFilterBean), kept apart from the strict less-than
        // overload.
        return visitor.visit(this);
    }
}
