/*
 * One overload per condition kind; each condition's accept calls the overload for its own class
 * and returns the result.
 */
package com.solberix.api.criterion.entity.condition;

public interface RelationConditionVisitor<T> {
    /**
     * 处理
     */
    T visit(CompareRelationCondition condition);


    T visit(FormulaCompareRelationCondition condition);

    /**
     * 组合
     */
    T visit(CombinedRelationCondition condition);

    /**
     * 空语义
     */
    T visit(NullRelationCondition condition);
}
