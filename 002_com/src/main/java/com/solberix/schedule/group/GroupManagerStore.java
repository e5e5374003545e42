/*
 * Storage contract: accepts tasks, lists held tasks, processes one batch per handler call.
 */
package com.solberix.schedule.group;

import java.util.List;

/**
 * 存储
 */

public interface GroupManagerStore<T> {

    void putTasks(List<T> taskInfos);

    List<T> getAllTasks();

    void handler();
}
