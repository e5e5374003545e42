/*
 * Runs one batch of tasks through a fixed sequence: handle wraps the work in aroundHandle, and
 * inside it calls beforeGroup, then the grouping strategy, then the subclass's afterGroup with the
 * grouped result. Subclasses can override aroundHandle to wrap the work, and can use putTask to
 * pass the grouped tasks to a queue.
 */
package com.solberix.schedule.group;

import com.solberix.schedule.execute.QueueManager;
import com.solberix.schedule.strategy.GroupStrategy;

import java.util.List;

/**
 * 处理器
 */

public abstract class AbstractGroupHandler<T, F> implements GroupHandler<T> {

    private GroupStrategy<T, F> groupStrategy;

    public AbstractGroupHandler(GroupStrategy<T, F> groupStrategy) {
        this.groupStrategy = groupStrategy;
    }

    @Override
    public void handle(List<T> tasks) {
        aroundHandle(tasks, () -> {
            beforeGroup(tasks);
            List<F> groupTasks = groupStrategy.group(tasks);
            afterGroup(groupTasks);
        });
    }

    /**
     * 阻塞执行
     *
     * @param tasks
     * @param runnable
     */
    protected void aroundHandle(List<T> tasks, Runnable runnable) {
        // By default the work runs inline on the caller's thread, so handle returns only after
        // afterGroup has finished.
        runnable.run();
    }

    /**
     * group之前的处理
     *
     * @param tasks
     */
    protected void beforeGroup(List<T> tasks) {
    }

    /**
     * group之后的处理
     *
     * @param groupTasks
     */
    protected abstract void afterGroup(List<F> groupTasks);

    /**
     * 插入到队列
     *
     * @param groupTasks  需要插入的任务
     * @param queueManager 队列
     */
    protected void putTask(List<F> groupTasks, QueueManager<F> queueManager) {
        queueManager.putTasks(groupTasks);
    }
}
