/*
 * A runnable, serializable task that can absorb another task of its own type.
 */
package com.solberix.schedule.execute;

import java.io.Serializable;

public interface MergeTask<T extends MergeTask<T>> extends Runnable, Serializable {

    boolean canMerge(T t);

    /**
     * 会取出来队列中已有的对象去合并
     */
    void merge(T t);
}
