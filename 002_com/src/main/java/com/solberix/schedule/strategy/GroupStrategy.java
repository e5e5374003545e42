package com.solberix.schedule.strategy;

import java.util.List;

/**
 * 分组策略
 */

public interface GroupStrategy<T, F> {

    /**
     * 分组方法，可重复分组任务
     */
    List<F> group(List<T> tasks);

}
