package com.solberix.foundation.api.bean.filter.number;

import com.solberix.foundation.api.bean.value.string.StringBelongFilterValueBean;

/**
 * Keeps numbers whose text is one of the values; the filter value is a list of values chosen as text.
 */
public class NumberBelongStringFilterBean extends AbstractNumberFilterBean<StringBelongFilterValueBean> {

    @Override
    public <R> R accept(NumberFilterBeanVisitor<R> visitor) {
        // Dispatches to visit(NumberBelongStringFilterBean), not to the interval overload.
        return visitor.visit(this);
    }
}
