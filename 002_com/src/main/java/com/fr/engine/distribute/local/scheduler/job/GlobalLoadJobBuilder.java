/*
 * Fluent builder that gathers a task id and db name from an existing global job, from a TaskInfo
 * or from add calls. Its build wraps a GlobalTaskInfo made from the task id in a new
 * GlobalTableLoadJob.
 */
package com.fr.engine.distribute.local.scheduler.job;

import com.solberix.update.impl.schedule.taskinfo.GlobalTaskInfo;
import com.solberix.update.impl.schedule.taskinfo.TaskInfo;

public class GlobalLoadJobBuilder {
    private String taskId;
    private String dbName;

    public GlobalLoadJobBuilder() {
    }

    /**
     * A job whose task info is null leaves both fields null, so build then passes a null task id.
     */
    public GlobalLoadJobBuilder(GlobalTableLoadJob globalTableLoadJob) {
        TaskInfo taskInfo = globalTableLoadJob.getTaskInfo();
        if (taskInfo != null) {
            this.taskId = taskInfo.getTaskId();
            this.dbName = taskInfo.getDb();
        }
    }

    public GlobalLoadJobBuilder(TaskInfo taskInfo) {
        if (taskInfo != null) {
            this.taskId = taskInfo.getTaskId();
            this.dbName = taskInfo.getDb();
        }
    }

    public GlobalTableLoadJob build() {
        GlobalTaskInfo taskInfo = GlobalTaskInfo.create(this.taskId);
        return GlobalTableLoadJob.create(taskInfo);
    }

    public GlobalLoadJobBuilder addTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public GlobalLoadJobBuilder addDbName(String dbName) {
        this.dbName = dbName;
        return this;
    }
}
