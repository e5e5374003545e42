/*
 * Visitor with twelve callbacks: six ordering comparisons and six string-pattern tests, each
 * mapped to a result of type T.
 */
package com.solberix.api.criterion.condition;

public interface CompareVisitor<T> {
    T visitEquals();

    T visitNotEquals();

    T visitGreater();

    T visitGreaterOrEqual();

    T visitLess();

    T visitLessOrEqual();

    T visitBeginWith();

    T visitEndWith();

    T visitContains();

    T visitNotBeginWith();

    T visitNotEndWith();

    T visitNotContains();
}
