/*
 * Window functions dispatch to a WindowFunctionVisitor, which returns a result of whatever type
 * the caller's visitor chooses.
 */
package com.solberix.impl.criterion.projection.window.function;

public interface WindowFunction {
    <T> T accept(WindowFunctionVisitor<T> visitor);
}
