/*
 * Pairwise contract: test whether two tasks combine, then merge them.
 */
package com.solberix.schedule.strategy;

/**
 * 合并策略
 */

public interface MergeStrategy<T> {

    boolean canMerge(T task1, T task2);

    void merge(T task1, T task2);

}
