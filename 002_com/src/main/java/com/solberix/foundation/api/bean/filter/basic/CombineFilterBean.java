package com.solberix.foundation.api.bean.filter.basic;

import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.CombineFilterBeanVisitor;
import com.solberix.foundation.api.bean.filter.FilterBean;
import com.solberix.foundation.api.bean.filter.FilterBeanVisitor;

import java.util.List;

/**
 * A group of child filters joined by "and" or "or"; the children are the filter value.
 */
public abstract class CombineFilterBean extends AbstractFilterBean<List<FilterBean>> {

    /**
     * Each subclass routes to its own case here; the overload below only picks the combination
     * case of the first-level visitor.
     */
    public abstract <T> T accept(CombineFilterBeanVisitor<T> visitor);

    @Override
    public <T> T accept(FilterBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
