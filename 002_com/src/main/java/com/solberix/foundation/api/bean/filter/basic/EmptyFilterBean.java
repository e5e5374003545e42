package com.solberix.foundation.api.bean.filter.basic;

import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.FilterBeanVisitor;

/**
 * A filter with no condition; it keeps every row.
 */
public class EmptyFilterBean extends AbstractFilterBean<Object> {

    @Override
    public <T> T accept(FilterBeanVisitor<T> visitor) {
        // The value is untyped and not read here; the visitor decides how an empty filter applies.
        return visitor.visit(this);
    }
}
