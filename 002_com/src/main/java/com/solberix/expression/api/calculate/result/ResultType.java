package com.solberix.expression.api.calculate.result;

/**
 * The type a formula's value is wanted in: translate turns any value into it, or gives null
 * when the value is null or cannot be read as that type.
 */
public interface ResultType<R> {

    /**
     * Must not throw on unreadable input; null stands for no value.
     */
    R translate(Object value);
}
