/*
 * A one-argument boolean test that works as a Predicate through apply.
 */
package com.solberix.base.lambda;

import java.util.function.Predicate;

public interface BoolFunc1<T> extends Predicate<T> {
    boolean apply(T t);

    default boolean test(T t) {
        return this.apply(t);
    }
}
