/*
 * Detects date functions in a criteria's projections, conditions, groups and orders, and builds a
 * copy of the criteria without them. The constructor takes the date cast transformers for the
 * criteria, and every visitor used here receives them. Each containment check records a hit in a
 * flag that stays true, and getCriteriaWithNoDateFilter uses the flag or reruns the check for each
 * part. Projections and groups are rewritten by DateFilterProjectionTransformVisitor, conditions
 * are pruned in two passes, and orders are cleared; parts without date functions are reused
 * unchanged.
 */
package com.solberix.common.impl.datasource.export.date;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.group.Group;
import com.solberix.api.criterion.order.Order;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.visitor.cast.DateCastTransformer;
import com.solberix.common.impl.datasource.export.date.transform.DateCastUtils;
import com.solberix.impl.criterion.visitor.DateFilterProjectionCheckVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有日期聚合函数的处理器
 */
public class DateFilterHandler {
    /**
     * Obtained once for this criteria from DateCastUtils; these decide, per date function, whether
     * the projection transform replaces it by its inner projection.
     */
    private List<DateCastTransformer> transformers;
    /**
     * Shared check for projections, groups and orders; it has none of the overrides that the
     * condition check applies.
     */
    private DateFilterProjectionCheckVisitor dateFilterProjectionCheckVisitor;
    private BaseCriteria criteria;
    //criteria各部分是否有date filter
    private boolean isProjectionContainsDateFilter = false;
    private boolean isConditionContainsDateFilter = false;

    private boolean isGroupContainsDateFilter = false;
    private boolean isOrderContainsDateFilter = false;

    public DateFilterHandler(BaseCriteria criteria) {
        this.criteria = criteria;
        transformers = DateCastUtils.getDateCastTransformers(criteria);
        dateFilterProjectionCheckVisitor = new DateFilterProjectionCheckVisitor(transformers);
    }

    /**
     * 返回criteria是否包含带日期的date function
     */
    public boolean hasDateFilterFunctionInCriteria() {
        // Stops at the first part that has a date function, so the flags of later parts may still
        // be false; getCriteriaWithNoDateFilter therefore reruns any check whose flag is not set.
        return isProjectionContainsDateFilter(criteria.getProjections()) || isConditionContainsDateFilter(criteria.getConditions())
                || isGroupContainsDateFilter(criteria.getGroups()) || isOrderContainsDateFilter(criteria.getOrders());
    }

    /**
     * 去掉了日期聚合函数的criteria
     */
    public BaseCriteria getCriteriaWithNoDateFilter() {
        List<Projection> newProjections = null;
        List<Condition> newConditions = null;
        List<Order> newOrders = null;
        List<Group> newGroups = null;

        // A set flag skips the rescan; a null result below means the original list is kept.
        if (isProjectionContainsDateFilter || isProjectionContainsDateFilter(criteria.getProjections())) {
            newProjections = transformProjections(criteria.getProjections());
        }

        if (isConditionContainsDateFilter || isConditionContainsDateFilter(criteria.getConditions())) {
            newConditions = transformConditions(criteria.getConditions());
        }

        if (isOrderContainsDateFilter || isOrderContainsDateFilter(criteria.getOrders())) {
            //含日期聚合函数的排序直接去掉
            newOrders = new ArrayList<>();
        }

        if (isGroupContainsDateFilter || isGroupContainsDateFilter(criteria.getGroups())) {
            newGroups = transformGroups(criteria.getGroups());
        }

        return new BaseCriteriaBuilder(criteria)
                .setProjections(newProjections == null ? criteria.getProjections() : newProjections)
                .setConditions(newConditions == null ? criteria.getConditions() : newConditions)
                .setOrders(newOrders == null ? criteria.getOrders() : newOrders)
                .setGroups(newGroups == null ? criteria.getGroups() : newGroups)
                .build();
    }

    /**
     * Each group's projection is rewritten and wrapped in a new group; this runs only after the
     * check found a date function, so the list is non-null here.
     */
    private List<Group> transformGroups(List<Group> groups) {
        DateFilterProjectionTransformVisitor visitor = new DateFilterProjectionTransformVisitor(transformers);
        List<Group> newGroups = new ArrayList<Group>();
        for (Group group : groups) {
            newGroups.add(BaseRestrictions.groupBy(group.getProjection().accept(visitor)));
        }
        return newGroups;
    }

    /**
     * Season conditions are rewritten first because the condition check treats season functions as
     * false, so the transform pass would keep them; the transform pass then leaves out conditions
     * that come back null.
     */
    private List<Condition> transformConditions(List<Condition> conditions) {
        //最外层的condition先处理季节日期，其余的日期维度由DateFilterConditionTransformVisitor处理
        List<Condition> noSeasonConditions = transformSeasonConditions(conditions);

        DateFilterConditionTransformVisitor transformVisitor = new DateFilterConditionTransformVisitor(transformers);
        List<Condition> newConditions = new ArrayList<>();
        for (Condition condition : noSeasonConditions) {
            Condition accept = condition.accept(transformVisitor);
            if (null != accept) {
                newConditions.add(accept);
            }

        }
        return newConditions;

    }

    private List<Condition> transformSeasonConditions(List<Condition> conditions) {
        List<Condition> noSeasonConditions = new ArrayList<>();
        // Null or empty input gives an empty list, so the rebuilt criteria gets an empty condition
        // list.
        if (conditions == null || conditions.isEmpty()) {
            return noSeasonConditions;
        }
        SeasonConditionVisitor sVisitor = new SeasonConditionVisitor(transformers);
        for (Condition condition : conditions) {
            noSeasonConditions.add(condition.accept(sVisitor));
        }
        return noSeasonConditions;

    }

    private List<Projection> transformProjections(List<Projection> projections) {
        DateFilterProjectionTransformVisitor visitor = new DateFilterProjectionTransformVisitor(transformers);
        List<Projection> results = new ArrayList<>();
        // Each projection goes through the visitor, which returns non-function kinds unchanged, so
        // the list keeps its length and order.
        for (Projection projection : projections) {
            results.add(projection.accept(visitor));
        }
        return results;
    }

    /**
     * Public, and scans every order without stopping; it returns the flag, so once any call has
     * found a date function it returns true.
     */
    public boolean isOrderContainsDateFilter(List<Order> orders) {
        if (orders == null) {
            return false;
        }
        for (Order order : orders) {

            //排序中不属于字段DisaggregationExp就是表达式，只要日期聚合函数，都属于日期聚合函数中
            if (isDateFilterProjection(order.getProjection())) {
                isOrderContainsDateFilter = true;
            }
        }
        return isOrderContainsDateFilter;
    }

    private boolean isGroupContainsDateFilter(List<Group> groups) {
        if (groups == null) {
            return false;
        }

        // Stops at the first match, since one group is enough to set the flag.
        for (Group group : groups) {
            if (isDateFilterProjection(group.getProjection())) {
                isGroupContainsDateFilter = true;
                break;
            }
        }
        return isGroupContainsDateFilter;
    }


    private boolean isConditionContainsDateFilter(List<Condition> conditions) {
        if (conditions == null) {
            return false;
        }

        // A new condition check is made for each call; it excludes season, week, week-count and
        // year-day functions.
        DateFilterConditionCheckVisitor dateFilterConditionCheckVisitor = new DateFilterConditionCheckVisitor(transformers);
        for (Condition condition : conditions) {
            if (condition.accept(dateFilterConditionCheckVisitor)) {
                isConditionContainsDateFilter = true;
            }
        }
        return isConditionContainsDateFilter;

    }

    private boolean isProjectionContainsDateFilter(List<Projection> projections) {
        if (projections == null) {
            return false;
        }
        for (Projection projection : projections) {
            if (isDateFilterProjection(projection)) {
                isProjectionContainsDateFilter = true;
            }
        }
        return isProjectionContainsDateFilter;
    }

    private boolean isDateFilterProjection(Projection projection) {
        return projection.accept(dateFilterProjectionCheckVisitor);
    }


}
