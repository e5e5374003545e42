/*
 * Callback pair with one method per CircleType constant, each returning a T.
 */
package com.solberix.impl.operator.circle;

public interface CircleTypeVisitor<T> {
    T visitGistOne();

    T visitGistTwo();
}
