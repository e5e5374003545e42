/*
 * Builds a single engine filter from child adapters. It asks each non-null child for its filter in
 * list order and merges the results with AuthUtils.getCombineFilter using the and flag. It also
 * dispatches itself to adapter visitors.
 */
package com.solberix.common.api.authority.filter.adapter;

import com.solberix.common.api.authority.filter.EngineFilter;
import com.solberix.common.impl.authority.AuthUtils;

import java.util.ArrayList;
import java.util.List;

public class CombineAuthFilterBeanAdapter implements AuthFilterBeanAdapter {
    private List<AuthFilterBeanAdapter> childAdapters;
    private boolean and;

    public CombineAuthFilterBeanAdapter(List<AuthFilterBeanAdapter> childAdapters, boolean and) {
        this.childAdapters = childAdapters;
        this.and = and;
    }

    @Override
    public EngineFilter getFilter() {
        List<EngineFilter> childFilters = new ArrayList<EngineFilter>();
        for (AuthFilterBeanAdapter childAdapter : childAdapters) {
            // Null child adapters are skipped, but a null filter returned by a child is still
            // added to the list.
            if (null != childAdapter) {
                childFilters.add(childAdapter.getFilter());
            }
        }
        return AuthUtils.getCombineFilter(and, childFilters);
    }

    public List<AuthFilterBeanAdapter> getChildAdapters() {
        return childAdapters;
    }

    public boolean isAnd() {
        return and;
    }

    @Override
    public <T> T accept(AuthFilterBeanAdapterVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
