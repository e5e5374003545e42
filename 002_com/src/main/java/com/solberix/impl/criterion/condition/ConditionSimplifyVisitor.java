/*
 * Walks a condition tree and returns a simplified copy; the only rewrite is collapsing an OR group
 * as soon as one child simplifies to a TrueCondition. Combined conditions recurse into each child,
 * while every leaf type is returned as the same instance. Nested groups collapse from the inside
 * out, so a TrueCondition produced by an inner OR can also end an outer OR.
 */
package com.solberix.impl.criterion.condition;

import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.condition.ConditionVisitor;
import com.solberix.api.criterion.condition.FieldCondition;
import com.solberix.api.criterion.condition.FieldConditionVisitor;
import com.solberix.api.criterion.condition.SingleCondition;
import com.solberix.api.criterion.condition.SingleConditionVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 对条件进行简化
 */
public class ConditionSimplifyVisitor
        implements ConditionVisitor<Condition>,
        SingleConditionVisitor<Condition>,
        FieldConditionVisitor<Condition> {


    /**
     * Children are simplified in order, and the first TrueCondition under OR is returned as is,
     * skipping the rest: for OR(a, True, b), a is visited, True is returned and b is never
     * visited. Under AND a TrueCondition is kept. Any group that does not collapse is rebuilt as a
     * new CombinedCondition with the same operator, even if no child changed.
     */
    @Override
    public Condition visit(CombinedCondition condition) {
        List<Condition> conditions = condition.getConditions();
        List<Condition> simplifiedConditions = new ArrayList<Condition>();
        for (Condition subCondition : conditions) {
            Condition accept = subCondition.accept((ConditionVisitor<Condition>) this);
            if (accept instanceof TrueCondition && condition.isOr()) {
                return accept;
            }
            simplifiedConditions.add(accept);
        }
        return new CombinedCondition(simplifiedConditions, condition.getOperator());
    }

    @Override
    public Condition visit(SingleCondition condition) {
        return condition.accept((SingleConditionVisitor<Condition>) this);
    }

    @Override
    public Condition visit(FieldCondition condition) {
        return condition.accept((FieldConditionVisitor<Condition>) this);
    }

    @Override
    public Condition visit(NullCondition condition) {
        return condition;
    }

    @Override
    public Condition visit(NotNullCondition condition) {
        return condition;
    }

    @Override
    public Condition visit(InCondition condition) {
        return condition;
    }

    @Override
    public Condition visit(NotInCondition condition) {
        return condition;
    }

    @Override
    public Condition visit(CompareCondition condition) {
        return condition;
    }

    @Override
    public Condition visit(CompareAvgCondition condition) {
        return condition;
    }

    @Override
    public Condition visit(BetweenCondition condition) {
        return condition;
    }

    @Override
    public Condition visit(NotBetweenCondition condition) {
        return condition;
    }

    @Override
    public Condition visit(TrueCondition condition) {
        return condition;
    }

    @Override
    public Condition visit(FalseCondition condition) {
        return condition;
    }

    @Override
    public Condition visit(TopBottomNCondition condition) {
        return condition;
    }
}
