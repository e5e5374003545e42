/*
 * Abstracts task submission, plus pool-size and active-thread queries, over an executor.
 */
package com.solberix.base.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public interface ExecutorServiceAdapter {

    <T> Future<T> addTask(Callable<T> task);

    int getPoolSize();

    int getMaximumPoolSize();

    int getActiveCount();
}
