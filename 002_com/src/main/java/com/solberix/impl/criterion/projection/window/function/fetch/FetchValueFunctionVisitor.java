/*
 * Second-level dispatch for value-fetching functions, with one overload for each concrete
 * subclass: FirstValue and LastValue.
 */
package com.solberix.impl.criterion.projection.window.function.fetch;

public interface FetchValueFunctionVisitor<T> {
    T visit(FirstValue firstValue);

    T visit(LastValue lastValue);
}
