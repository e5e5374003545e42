/*
 * Removes conditions that contain date functions and returns null for a condition that is dropped
 * entirely. An and-combination is rebuilt from its children after each is transformed, and null
 * results are left out. Any other combination is not pruned child by child: it is dropped whole if
 * any part contains such a function and is otherwise kept as it is. Detection is done by
 * DateFilterConditionCheckVisitor.
 */
package com.solberix.common.impl.datasource.export.date;

import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.condition.ConditionVisitor;
import com.solberix.api.criterion.condition.FieldCondition;
import com.solberix.api.criterion.condition.SingleCondition;
import com.solberix.api.criterion.condition.SingleConditionVisitor;
import com.solberix.api.criterion.visitor.cast.DateCastTransformer;
import com.solberix.impl.criterion.condition.CombinedCondition;

import java.util.ArrayList;
import java.util.List;

public class DateFilterConditionTransformVisitor implements ConditionVisitor<Condition>, SingleConditionVisitor<Condition> {
    private DateFilterConditionCheckVisitor checkVisitor;

    public DateFilterConditionTransformVisitor(List<DateCastTransformer> transformers) {
        checkVisitor = new DateFilterConditionCheckVisitor(transformers);
    }

    @Override
    public Condition visit(CombinedCondition condition) {

        if (condition.isAnd()) {
            List<Condition> conditions = condition.getConditions();
            List<Condition> newConditions = new ArrayList<Condition>();
            for (Condition subCondition : conditions) {
                Condition accept = subCondition.accept(this);
                if (accept != null) {
                    newConditions.add(accept);
                }
            }
            // The rebuilt and holds only the surviving children; for example, and(a, b) with b
            // removed becomes and(a).
            return BaseRestrictions.and(newConditions);
        } else {
            // The check is run on the whole combination, so one flagged child removes all of its
            // siblings with it.
            if (condition.accept(checkVisitor)) {
                return null;
            } else {
                return condition;
            }
        }
    }

    @Override
    public Condition visit(SingleCondition condition) {
        return condition.accept((SingleConditionVisitor<Condition>) this);
    }

    @Override
    public Condition visit(FieldCondition condition) {
        // The cast selects the check visitor's single-condition path for this field condition.
        if (condition.accept((SingleConditionVisitor<Boolean>) checkVisitor)) {
            return null;
        } else {
            return condition;
        }
    }
}
