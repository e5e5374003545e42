/*
 * Decides whether a condition tree is made only of constant TrueCondition or FalseCondition
 * leaves. It returns true in that case and false as soon as any other kind of leaf is reached.
 * Combined conditions are checked child by child. Single and field conditions are sent back
 * through their own accept so that the concrete overload here gives the answer.
 */
package com.solberix.impl.criterion.condition;

import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.condition.ConditionVisitor;
import com.solberix.api.criterion.condition.FieldCondition;
import com.solberix.api.criterion.condition.FieldConditionVisitor;
import com.solberix.api.criterion.condition.SingleCondition;
import com.solberix.api.criterion.condition.SingleConditionVisitor;

import java.util.List;

public class TrueOrFalseConditionVisitor implements ConditionVisitor<Boolean>, SingleConditionVisitor<Boolean>, FieldConditionVisitor<Boolean> {
    @Override
    public Boolean visit(CombinedCondition condition) {
        List<Condition> conditions = condition.getConditions();
        // Stops at the first child that answers false. A combined condition with no children
        // yields true because the loop never runs.
        for (Condition subCondition : conditions) {
            if (!subCondition.accept(this)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Boolean visit(SingleCondition condition) {
        // The cast picks the SingleConditionVisitor overload of accept, whose callback lands on
        // the matching concrete visit method below.
        return condition.accept((SingleConditionVisitor<Boolean>) this);
    }

    @Override
    public Boolean visit(FieldCondition condition) {
        return condition.accept((FieldConditionVisitor<Boolean>) this);
    }

    @Override
    public Boolean visit(NullCondition condition) {
        return false;
    }

    @Override
    public Boolean visit(NotNullCondition condition) {
        return false;
    }

    @Override
    public Boolean visit(InCondition condition) {
        return false;
    }

    @Override
    public Boolean visit(NotInCondition condition) {
        return false;
    }

    @Override
    public Boolean visit(CompareCondition condition) {
        return false;
    }

    @Override
    public Boolean visit(CompareAvgCondition condition) {
        return false;
    }

    @Override
    public Boolean visit(BetweenCondition condition) {
        return false;
    }

    @Override
    public Boolean visit(NotBetweenCondition condition) {
        return false;
    }

    @Override
    public Boolean visit(TrueCondition condition) {
        return true;
    }

    @Override
    public Boolean visit(FalseCondition condition) {
        // A FalseCondition counts as a constant just like a TrueCondition, so both answer true.
        return true;
    }

    @Override
    public Boolean visit(TopBottomNCondition condition) {
        return false;
    }

}
