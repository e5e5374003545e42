/*
 * Collects conditions and an entity step by step and builds a DeleteCriteria from them. Each
 * setter returns the builder, so calls can be chained.
 */
package com.solberix.impl.criterion;

import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.entity.Entity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DeleteCriteriaBuilder {
    protected List<Condition> conditions;
    protected Entity entity;

    public DeleteCriteriaBuilder() {
    }

    /**
     * Copies the conditions into a new list; the entity is shared, not copied.
     */
    public DeleteCriteriaBuilder(DeleteCriteria criteria) {
        List<Condition> conditions = criteria.getConditions();
        if (conditions != null) {
            this.conditions = new ArrayList<>(conditions);
        }
        this.entity = criteria.getEntity();
    }

    public DeleteCriteriaBuilder addCondition(Condition condition) {
        // The list is created on first use and null conditions are skipped. For example,
        // addCondition(null) on a fresh builder leaves an empty list, not null.
        if (conditions == null) {
            conditions = new LinkedList<>();
        }
        if (condition != null) {
            conditions.add(condition);
        }

        return this;
    }

    public DeleteCriteriaBuilder setConditions(List<Condition> conditionList) {
        // Replaces any conditions gathered so far and keeps the caller's list object itself. Later
        // addCondition calls add to that same list.
        this.conditions = conditionList;
        return this;
    }

    public DeleteCriteriaBuilder setEntity(Entity entity) {
        this.entity = entity;
        return this;
    }

    /**
     * Can be called more than once. Each call builds from the builder's current state.
     */
    public DeleteCriteria build() {
        return new DeleteCriteria(
                this.conditions,
                this.entity
        );
    }
}
