/*
 * A criteria that carries only where conditions and a target entity. Every other base field is
 * passed to the parent as null.
 */
package com.solberix.impl.criterion;

import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.entity.Entity;

import java.util.List;

public class DeleteCriteria extends BaseCriteriaImpl {
    public DeleteCriteria(List<Condition> conditions, Entity entity) {
        super(null, conditions, null, null, null, null, entity, null);
    }
}
