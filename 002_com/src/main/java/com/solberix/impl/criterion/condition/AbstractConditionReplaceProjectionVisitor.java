/*
 * Rebuilds a condition tree with its projections swapped, leaving its shape and operands
 * unchanged. A combined condition is walked child by child. Each leaf is handed to a
 * NewConditionVisitor built around the replacement that the subclass picks for that leaf's own
 * projection, and that visitor builds the fresh leaf.
 */
package com.solberix.impl.criterion.condition;

import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.condition.ConditionVisitor;
import com.solberix.api.criterion.condition.FieldCondition;
import com.solberix.api.criterion.condition.FieldConditionVisitor;
import com.solberix.api.criterion.condition.SingleCondition;
import com.solberix.api.criterion.condition.SingleConditionVisitor;
import com.solberix.api.criterion.projection.Projection;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来替换条件中的Projection
 */
public abstract class AbstractConditionReplaceProjectionVisitor
        implements ConditionVisitor<Condition>, SingleConditionVisitor<Condition> {

    /**
     * Called once per field condition with that condition's current projection; the result becomes
     * the projection of the rebuilt leaf.
     */
    protected abstract Projection getReplaceProjection(Projection oldProjection);

    @Override
    public Condition visit(CombinedCondition condition) {
        final List<Condition> conditions = condition.getConditions();
        List<Condition> newConditions = new ArrayList<Condition>();
        conditions.forEach(item -> newConditions.add(item.accept(this)));
        // Any operator other than AND is rebuilt as OR.
        if (condition.isAnd()) {
            return BaseRestrictions.and(newConditions);
        } else {
            return BaseRestrictions.or(newConditions);
        }
    }


    @Override
    public Condition visit(SingleCondition condition) {
        return condition.accept((SingleConditionVisitor<Condition>) this);
    }

    @Override
    public Condition visit(FieldCondition condition) {
        return condition.accept((FieldConditionVisitor<FieldCondition>) new NewConditionVisitor(getReplaceProjection(condition.getProjection())));
    }
}
