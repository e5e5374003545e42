/*
 * Groups child filters under one boolean and flag that picks how the children combine. A visitor
 * sees the whole group through accept, which routes to the visit overload for combined filters,
 * and must walk getFilters itself to reach the children, nested groups included.
 */
package com.solberix.common.api.authority.filter;

import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;

public class EngineCombineFilter implements EngineFilter {
    private boolean and;
    private List<EngineFilter> filters = new ArrayList<EngineFilter>();

    public EngineCombineFilter(boolean and, List<EngineFilter> filters) {
        this.and = and;
        // A null list becomes an empty list, so getFilters never returns null; a non-null list is
        // kept by reference, not copied.
        this.filters = null == filters ? new ArrayList<EngineFilter>() : filters;
    }

    public boolean isAnd() {
        return and;
    }

    public List<EngineFilter> getFilters() {
        return filters;
    }

    @Override
    public <T> T accept(EngineFilterVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EngineCombineFilter &&
                AssistUtils.equals(this.and, ((EngineCombineFilter) o).and) &&
                AssistUtils.equals(this.filters, ((EngineCombineFilter) o).filters);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.and, this.filters);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public EngineCombineFilter clone() {
        // Passes the same list, so the copy and the original share their children and any edit to
        // the list shows in both.
        return new EngineCombineFilter(this.and, this.filters);
    }
}
