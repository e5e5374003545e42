/*
 * Holds the parts of a query criteria as final fields fixed at construction: select projections,
 * where and having conditions, orders, groups, a limit, the target entity and custom grouping
 * info. It also holds a table name that can be set later. The five lists are stored as returned by
 * ImmutableUtils.immutable, while limit, entity and custom group info are stored as given.
 * Equality and hash code use all nine fields, the table name included.
 */
package com.solberix.impl.criterion;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.group.CustomGroupInfo;
import com.solberix.api.criterion.group.Group;
import com.solberix.api.criterion.limit.Limit;
import com.solberix.api.criterion.order.Order;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.utils.ImmutableUtils;
import com.fr.stable.AssistUtils;

import java.util.List;

public class BaseCriteriaImpl implements BaseCriteria {
    private final List<Projection> projections;
    private final List<Condition> conditions;
    private final List<Condition> havingConditions;
    private final List<Order> orders;
    private final List<Group> groups;
    private final Limit limit;
    private final Entity entity;
    private final CustomGroupInfo customGroupInfo;
    /**
     * This is the only field that is not final. Setting it after the instance is placed in a
     * hash-based collection changes its hashCode, because tableName takes part in both equals and
     * hashCode.
     */
    private String tableName;

    public BaseCriteriaImpl(List<Projection> projections,
                            List<Condition> conditions,
                            List<Condition> havingConditions,
                            List<Order> orders,
                            List<Group> groups,
                            Limit limit,
                            Entity entity,
                            CustomGroupInfo customGroupInfo) {
        // Each list argument goes through ImmutableUtils.immutable before it is stored.
        this.projections = ImmutableUtils.immutable(projections);
        this.conditions = ImmutableUtils.immutable(conditions);
        this.havingConditions = ImmutableUtils.immutable(havingConditions);
        this.orders = ImmutableUtils.immutable(orders);
        this.groups = ImmutableUtils.immutable(groups);
        this.limit = limit;
        this.entity = entity;
        this.customGroupInfo = customGroupInfo;
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @Override
    public List<Projection> getProjections() {
        return projections;
    }

    @Override
    public List<Condition> getConditions() {
        return conditions;
    }

    @Override
    public List<Condition> getHavingConditions() {
        return havingConditions;
    }

    @Override
    public List<Group> getGroups() {
        return groups;
    }

    @Override
    public List<Order> getOrders() {
        return orders;
    }

    @Override
    public Limit getLimit() {
        return limit;
    }


    @Override
    public CustomGroupInfo getCustomGroupInfo() {
        return customGroupInfo;
    }

    @Override
    public Entity getEntity() {
        return entity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass is used rather than instanceof, so a DeleteCriteria never equals a plain
        // BaseCriteriaImpl that has the same field values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BaseCriteriaImpl that = (BaseCriteriaImpl) o;

        // All nine fields are compared. hashCode below uses the same nine, so equal objects
        // produce equal hashes.
        return AssistUtils.equals(projections, that.projections)
                && AssistUtils.equals(conditions, that.conditions)
                && AssistUtils.equals(havingConditions, that.havingConditions)
                && AssistUtils.equals(orders, that.orders)
                && AssistUtils.equals(groups, that.groups)
                && AssistUtils.equals(limit, that.limit)
                && AssistUtils.equals(entity, that.entity)
                && AssistUtils.equals(customGroupInfo, that.customGroupInfo)
                && AssistUtils.equals(tableName, that.tableName);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(projections, conditions, havingConditions, orders, groups, limit, entity, customGroupInfo, tableName);
    }

    @Override
    public String toString() {
        // Builds JSON-style text in which keys are quoted and each value is appended through its
        // own toString, without quoting or escaping. The table name is not part of this text.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"projections\":").append(projections);
        sb.append(",\"conditions\":").append(conditions);
        sb.append(",\"havingConditions\":").append(havingConditions);
        sb.append(",\"orders\":").append(orders);
        sb.append(",\"groups\":").append(groups);
        sb.append(",\"limit\":").append(limit);
        sb.append(",\"entity\":").append(entity);
        sb.append(",\"customGroupInfo\":").append(customGroupInfo);
        sb.append('}');
        return sb.toString();
    }
}
