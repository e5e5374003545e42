/*
 * Visitor for subquery conditions; only the IN-subquery form is handled.
 */
package com.solberix.api.criterion.condition;

import com.solberix.impl.criterion.condition.InSubQueryCondition;

public interface SubQueryConditionVisitor<T> {
    T visit(InSubQueryCondition inSubQueryCondition);
}
