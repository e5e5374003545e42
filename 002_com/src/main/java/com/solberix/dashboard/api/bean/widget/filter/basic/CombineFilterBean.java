package com.solberix.dashboard.api.bean.widget.filter.basic;

import com.solberix.dashboard.api.bean.widget.filter.AbstractFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.FilterBean;
import com.solberix.dashboard.api.bean.widget.filter.FilterBeanVisitor;

import java.util.List;

/**
 * A group of child filters joined by "and" or "or" (told apart by the filter type); the children
 * are the filter value.
 */
public class CombineFilterBean extends AbstractFilterBean<List<FilterBean>> {

    /**
     * Children are not visited here; the visitor must walk the list in the filter value itself.
     */
    @Override
    public <T> T accept(FilterBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
