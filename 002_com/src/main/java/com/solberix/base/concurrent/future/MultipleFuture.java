/*
 * Combines several futures into one future whose result is the list of their results in the order
 * given.
 */
package com.solberix.base.concurrent.future;

import com.solberix.exception.TimeoutException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class MultipleFuture<T> implements Future<List<T>> {
    private final Future<T>[] futures;
    private boolean isCancelled;

    public MultipleFuture(Future<T>... futures) {
        this.futures = futures;
    }

    @Override
    public List<T> get(long timeout, @NotNull TimeUnit unit) {
        List<T> list = new ArrayList<>(futures.length);
        // The timeout is one budget shared by all futures. For example, with 1000 ms and a first
        // get that takes 300 ms, the next get may wait 700 ms.
        long timeoutLeftMS = unit.toMillis(timeout);
        for (Future<T> future : futures) {
            long startTime = System.currentTimeMillis();
            list.add(future.get(timeoutLeftMS, TimeUnit.MILLISECONDS));
            long stopTime = System.currentTimeMillis();
            long cost = stopTime - startTime;
            timeoutLeftMS -= cost;
            // A TimeoutException is thrown as soon as the remaining budget reaches zero, and that
            // check also runs after the last future returns.
            if (timeoutLeftMS <= 0) {
                throw new TimeoutException("Timeout waiting multi-future result.");
            }
        }
        return list;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean result = true;
        for (Future<T> future : futures) {
            // Each child gets cancel(), which passes true whatever the argument is. The &= does
            // not short-circuit, so every child is cancelled even after one returns false.
            boolean futureResult = future.cancel();
            result &= futureResult;
        }
        this.isCancelled = true;
        return result;
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }

    @Override
    public boolean isDone() {
        // The two calls to java.util.concurrent.Future::isDone resolve to the same method for
        // these futures, so all children must be done.
        return Arrays.stream(futures).allMatch(java.util.concurrent.Future::isDone);
    }

    @Override
    public List<T> get() {
        return Arrays.stream(futures).map(Future::get).collect(Collectors.toList());
    }
}
