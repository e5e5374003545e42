/*
 * Supplies the scheduling data for each load: its priors, its executor, and log messages for a
 * batch.
 */
package com.solberix.schedule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * 获取任务调度相关的信息
 *
 * @param <T> 返回的结果
 * @param <U> 构建依赖关系，此对象必须依赖线程池
 */
public interface ScheduleProvider<T, U extends ScheduleLoad<T, U>> {
    /**
     * Must return a set, empty when there are no priors, because the scheduler iterates it without
     * a null check.
     */
    Set<U> findPrior(U lastLoad);

    /**
     * 决定使用的线程池，默认为{@link ScheduleExecutor}中的。
     */
    default ExecutorService service(U lastLoad) {
        return ScheduleExecutor.INSTANCE.getExecutorService();
    }

    /**
     * The default returns an empty list, so the scheduler logs nothing.
     */
    default List<String> getScheduleMsg(Collection<U> loads) {
        return new ArrayList<>();
    }


}
