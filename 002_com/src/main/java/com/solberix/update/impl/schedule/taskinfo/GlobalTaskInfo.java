/*
 * Task of type GLOBAL whose id is one constant for every instance; it has no database, its update
 * type is 0, and updateType is left out of JSON. It extends AbstractTaskInfo directly, so it has
 * no accept and a TaskInfoVisitor cannot take it.
 */
package com.solberix.update.impl.schedule.taskinfo;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 全局任务，使用固定的全局id。
 */
@JsonIgnoreProperties("updateType")
public class GlobalTaskInfo extends AbstractTaskInfo implements Cloneable {

    private GlobalTaskInfo(String taskId) {
        super();
        this.taskId = taskId;
    }

    public static GlobalTaskInfo create(String taskId) {
        return new GlobalTaskInfo(taskId);
    }

    @Override
    public TaskType type() {
        return TaskType.GLOBAL;
    }

    @Override
    public String getId() {
        return "__global_update__";
    }

    @Override
    public int getUpdateType() {
        return 0;
    }

    @Override
    public String getDb() {
        return null;
    }
}
