/*
 * Kinds of task; each task info class returns one fixed constant from type().
 */
package com.solberix.update.impl.schedule.taskinfo;

public enum TaskType {
    /**
     * 全局任务
     */
    GLOBAL,
    /**
     * 业务包任务
     */
    PACKAGE,
    /**
     * 表任务
     */
    TABLE,
    /**
     * 关联关系任务
     */
    RELATION,
    /**
     * 删除任务
     */
    DELETE,
}
