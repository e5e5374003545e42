/*
 * One callback per comparison operator; acceptCompare on a compare condition chooses which one
 * runs.
 */
package com.solberix.api.criterion.entity.condition;

public interface RelationCompareVisitor<T> {
    T visitEquals();

    T visitEqualsWithNull();

    T visitNotEquals();

    T visitGreater();

    T visitGreaterOrEqual();

    T visitLess();

    T visitLessOrEqual();
}
