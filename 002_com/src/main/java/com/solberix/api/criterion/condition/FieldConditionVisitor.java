/*
 * Visitor over the concrete field-condition kinds: null checks, membership, plain and average
 * comparisons, ranges, constant true and false, and top/bottom-N. Each kind has its own overload,
 * so a new kind needs a method here and in every implementing visitor.
 */
package com.solberix.api.criterion.condition;

import com.solberix.impl.criterion.condition.BetweenCondition;
import com.solberix.impl.criterion.condition.CompareAvgCondition;
import com.solberix.impl.criterion.condition.CompareCondition;
import com.solberix.impl.criterion.condition.FalseCondition;
import com.solberix.impl.criterion.condition.InCondition;
import com.solberix.impl.criterion.condition.NotBetweenCondition;
import com.solberix.impl.criterion.condition.NotInCondition;
import com.solberix.impl.criterion.condition.NotNullCondition;
import com.solberix.impl.criterion.condition.NullCondition;
import com.solberix.impl.criterion.condition.TopBottomNCondition;
import com.solberix.impl.criterion.condition.TrueCondition;

/**
 * @description 所有的condition信息的解析
 */
public interface FieldConditionVisitor<T> {
    T visit(NullCondition nullCondition);

    T visit(NotNullCondition notNullCondition);

    T visit(InCondition inCondition);

    T visit(NotInCondition notInCondition);

    T visit(CompareCondition compareCondition);

    T visit(CompareAvgCondition compareAvgCondition);

    T visit(BetweenCondition betweenCondition);

    T visit(NotBetweenCondition notBetweenCondition);

    T visit(TrueCondition trueCondition);

    T visit(FalseCondition falseCondition);

    T visit(TopBottomNCondition topBottomNCondition);

    /**
     * Subquery conditions default to null, so a visitor that does not override this returns no
     * result for them instead of failing.
     */
    default T visit(SubQueryCondition condition) {
        return null;
    }
}
