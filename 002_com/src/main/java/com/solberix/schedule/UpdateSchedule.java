package com.solberix.schedule;

import java.util.List;

/**
 * 并行加载(计算，比如分析集计算)
 *
 */
public interface UpdateSchedule {
    /**
     * 用来调度，返回任务执行完毕的信息
     */
    <T, U extends ScheduleLoad<T, U>> List<T> schedule(List<U> uSet, ScheduleProvider<T, U> scheduleProvider);
}
