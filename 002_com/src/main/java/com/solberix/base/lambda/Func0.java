/*
 * A no-argument function usable as a Supplier; andThen passes each result from this to next.
 */
package com.solberix.base.lambda;

import java.util.function.Supplier;

public interface Func0<TR> extends Supplier<TR> {
    TR apply();

    default TR get() {
        return this.apply();
    }

    default <T> Func0<T> andThen(Func1<TR, T> next) {
        return () -> next.apply(apply());
    }
}
