/*
 * Rewrites a BaseCriteria so that its select list, where and having conditions, group-by entries
 * and order-by entries are each rebuilt through the inherited projection update into new lists. A
 * BaseCriteriaBuilder seeded from the original criteria supplies every other part. Each public
 * entry point first assigns the entity field, then runs the list rewrites, so the entity in place
 * while the helpers run is the one from the current call.
 */
package com.solberix.impl.criteriahandler;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.entity.JoinEntity;
import com.solberix.api.criterion.group.Group;
import com.solberix.api.criterion.order.Order;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.criteria.ProjectionUpdateHandler;
import com.solberix.utils.data.NullUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseJoinCriteriaHandler extends AbstractJoinCriteriaHandler<BaseCriteria> {
    public BaseJoinCriteriaHandler(ProjectionUpdateHandler projectionUpdateHandler) {
        super();
        this.projectionUpdateHandler = projectionUpdateHandler;
    }

    @Override
    public BaseCriteria update(BaseCriteria baseCriteria) {
        // Assigned before any list is rewritten. The field stays set after this method returns,
        // and the next call on the same instance overwrites it.
        entity = baseCriteria.getEntity();
        List<Projection> projections = updateProjections(baseCriteria.getProjections());
        List<Condition> conditions = updateCondition(baseCriteria.getConditions());
        // Having conditions go through the same visitor rewrite as the where conditions.
        List<Condition> havingConditions = updateCondition(baseCriteria.getHavingConditions());
        List<Group> groups = updateGroups(baseCriteria.getGroups());
        List<Order> orders = updateOrders(baseCriteria.getOrders());

        //其余部分由builder从原criteria复制
        return new BaseCriteriaBuilder(baseCriteria).setProjections(projections).setConditions(conditions).setHavingConditions(havingConditions).setGroups(groups).setOrders(orders).build();
    }


    /**
     * Rewrites a bare condition list for the given join entity without building a whole criteria.
     * Like update(BaseCriteria), it leaves that entity stored on the handler afterwards.
     */
    public List<Condition> update(List<Condition> conditions, JoinEntity entity) {
        this.entity = entity;
        return updateCondition(conditions);
    }


    private List<Order> updateOrders(List<Order> orders) {
        // A null list comes back as a new empty list, so the builder always receives a list here
        // and never null.
        if (NullUtils.isNull(orders)) {
            return new ArrayList<>();
        }
        List<Order> temp = new ArrayList<>();
        for (Order order : orders) {
            // The projection is replaced and the sort type is kept. Entries keep their original
            // order.
            Projection projection = updateProjection(order.getProjection());
            temp.add(BaseRestrictions.orderBy(projection, order.getType()));
        }
        return temp;
    }

    private List<Group> updateGroups(List<Group> groups) {
        if (NullUtils.isNull(groups)) {
            return new ArrayList<>();
        }
        List<Group> temp = new ArrayList<>();
        for (Group group : groups) {
            //只替换当前字段的内容
            Projection projection = updateProjection(group.getProjection());
            temp.add(BaseRestrictions.groupBy(projection));
        }
        return temp;
    }


    private List<Condition> updateCondition(List<Condition> conditions) {
        // Same null-to-empty rule as for orders and groups.
        if (NullUtils.isNull(conditions)) {
            return new ArrayList<>();
        }
        List<Condition> updated = new ArrayList<>();
        for (Condition condition : conditions) {
            // A new visitor is created for each top-level condition, and it wraps
            // updateProjection. Field conditions nested inside and/or groups are rebuilt with the
            // replaced projection too.
            Condition newCondition = condition.accept(new ConditionProjectionReplaceVisitor(this::updateProjection));
            updated.add(newCondition);
        }
        return updated;
    }


}
