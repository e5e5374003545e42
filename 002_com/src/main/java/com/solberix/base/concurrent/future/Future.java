/*
 * Future whose get methods declare no checked exceptions, with a cancel() shortcut for
 * cancel(true).
 */
package com.solberix.base.concurrent.future;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public interface Future<T> extends java.util.concurrent.Future<T> {

    default boolean cancel() {
        return cancel(true);
    }

    @Override
    T get();

    @Override
    T get(long timeout, @NotNull TimeUnit unit);

}
