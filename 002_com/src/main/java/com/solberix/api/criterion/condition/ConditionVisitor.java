/*
 * Double-dispatch target for Condition.accept, separating combined conditions from single atomic
 * ones.
 */
package com.solberix.api.criterion.condition;

import com.solberix.impl.criterion.condition.CombinedCondition;

/**
 * @description Condition的访问者
 */
public interface ConditionVisitor<T> {
    T visit(CombinedCondition combinedCondition);

    T visit(SingleCondition singleCondition);
}
