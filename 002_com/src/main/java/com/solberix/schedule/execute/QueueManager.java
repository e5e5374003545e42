/*
 * Queue for tasks that run later. putTask wraps a single task in a list and passes it to putTasks.
 */
package com.solberix.schedule.execute;

import com.solberix.utils.CollectionUtils;

import java.util.List;

/**
 * 为可合并的放到队列中，然后等待去执行
 */
public interface QueueManager<T> {
    void start();

    default void putTask(T task) {
        this.putTasks(CollectionUtils.list(task));
    }

    void putTasks(List<T> tasks);

    List<T> getTasks();

    void clear();
}
