/*
 * Contract for a collector that accepts tasks and merges them asynchronously.
 */
package com.solberix.schedule.group;

import java.util.List;

/**
 * 分组
 * 1. 异步合并
 */

public interface GroupManager<T> {

    void start();

    void addTasks(List<T> tasks);

    List<T> getAllTasks();

}
