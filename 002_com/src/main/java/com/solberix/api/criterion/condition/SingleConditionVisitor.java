/*
 * Visitor for atomic conditions; field conditions are its only case.
 */
package com.solberix.api.criterion.condition;

/**
 * @description 单一的condition解析
 */
public interface SingleConditionVisitor<T> {
    T visit(FieldCondition fieldCondition);
}
