/*
 * Field condition built on a subquery, dispatched through its own visitor type.
 */
package com.solberix.api.criterion.condition;

public interface SubQueryCondition extends FieldCondition {
    <T> T accept(SubQueryConditionVisitor<T> conditionVisitor);

}
