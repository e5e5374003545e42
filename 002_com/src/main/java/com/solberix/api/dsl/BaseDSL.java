/*
 * Fluent query-building contract. Calls add projections (plain columns, date parts and
 * aggregates), filters, sort orders, groups, a limit and custom grouping, and each returns the
 * builder so calls chain. getBaseCriteria turns the collected state into a BaseCriteria.
 */
package com.solberix.api.dsl;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.projection.Projection;

public interface BaseDSL {

    BaseDSL select(String... columnNames);

    BaseDSL year(String... columns);

    BaseDSL yearOfDate(String... columns);

    BaseDSL month(String... columns);

    BaseDSL selectSeason(String... columns);

    BaseDSL sum(String... columns);

    BaseDSL max(String... columns);

    BaseDSL min(String... columns);

    BaseDSL count();

    BaseDSL count(String... columns);

    BaseDSL distinctCount(String... columns);

    BaseDSL countWithAlias(String name);

    BaseDSL compareFilter(String columnName,String compare,Object value);

    BaseDSL combineFilter(String combine,Condition... filters);

    BaseDSL inFilter(String columnName,Object... values);

    BaseDSL betweenFilter(String columnName, Object from, boolean includeFrom, Object to, boolean includeTo);

    BaseDSL sortOn(String... columns);

    BaseDSL sortAscendingOn(String... columns);

    BaseDSL sortDescendingOn(String... columns);

    BaseDSL groupBy(String... columns);

    /**
     * In DSL this renames whatever projection was added last, so it must directly follow the call
     * that added it.
     */
    BaseDSL as(String name);

    BaseDSL limit(int from,int size);

    BaseCriteria getBaseCriteria();

    /**
     * Builds an in-condition without adding it, so it can be passed to combineFilter.
     */
    Condition getInFilter(String columnName,Object... values);

    /**
     * Returns the new Projection instead of the builder, which ends a call chain.
     */
    Projection selectCalculate(String formula,String... columns);

    BaseDSL customGroup(int dimensionSize, int columnIndex, String groupName, String... values);

}
