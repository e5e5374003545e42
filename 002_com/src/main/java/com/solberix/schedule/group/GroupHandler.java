package com.solberix.schedule.group;

import java.util.List;

/**
 * 对取到的队列进行group
 */

public interface GroupHandler<T> {

    /**
     * 实现该方法但是不要阻塞执行，之前会抓轮取到所有存在的任务给到分组器处理，从而实现合并任务提升性能
     *
     * @param tasks
     */
    void handle(List<T> tasks);
}
