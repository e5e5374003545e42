/*
 * Holds the name of a filter step and its list of conditions and reports its type as FILTER; the
 * conditions are only stored here, not evaluated. Equality and hash code use the name and the
 * list.
 */
package com.solberix.impl.operator;

import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.operator.ETLOperator;
import com.solberix.api.operator.type.DefaultETLType;
import com.solberix.api.operator.type.ETLType;
import com.fr.stable.AssistUtils;

import java.util.List;

/**
 * ETL step that keeps the rows matching all of the conditions.
 */
public class ETLFilterOperator implements ETLOperator {
    private String name;
    private List<Condition> filters;

    public ETLFilterOperator(String name, List<Condition> filters) {
        this.name = name;
        // The list is kept as passed, not copied, so changes the caller makes to it later show
        // through getFilters and in equals and hashCode.
        this.filters = filters;
    }

    public List<Condition> getFilters() {
        return filters;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ETLType getETLType() {
        return DefaultETLType.FILTER;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ETLFilterOperator
                && AssistUtils.equals(name, ((ETLFilterOperator) o).name)
                && AssistUtils.equals(filters, ((ETLFilterOperator) o).filters);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(name, filters);
    }
}
