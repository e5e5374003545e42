/*
 * Fluent builder for PackageLoadJob that takes its task id, package id, db name and update type
 * from any CustomJob's task info, from a TaskInfo or from add calls. build then creates a
 * PackageTaskInfo and wraps it in a new job.
 */
package com.fr.engine.distribute.local.scheduler.job;

import com.solberix.update.impl.schedule.meta.CustomJob;
import com.solberix.update.impl.schedule.taskinfo.PackageTaskInfo;
import com.solberix.update.impl.schedule.taskinfo.TaskInfo;

public class PackageLoadJobBuilder {
    private String taskId;
    private String packageId;
    private String dbName;
    /**
     * Stays 0 unless it is copied from a task info or set with addUpdateType.
     */
    private int jobUpdateType;

    public PackageLoadJobBuilder() {
    }

    /**
     * A job with null task info leaves every field at its default.
     */
    public PackageLoadJobBuilder(CustomJob packageLoadJob) {
        TaskInfo taskInfo = packageLoadJob.getTaskInfo();
        if (taskInfo != null) {
            // The task info's id becomes the package id, kept separate from its task id.
            this.packageId = taskInfo.getId();
            this.taskId = taskInfo.getTaskId();
            this.dbName = taskInfo.getDb();
            this.jobUpdateType = taskInfo.getUpdateType();
        }

    }

    public PackageLoadJobBuilder(TaskInfo taskInfo) {
        if (taskInfo != null) {
            this.packageId = taskInfo.getId();
            this.taskId = taskInfo.getTaskId();
            this.dbName = taskInfo.getDb();
            this.jobUpdateType = taskInfo.getUpdateType();
        }
    }

    public PackageLoadJob build() {
        // The argument order is taskId, packageId, updateType, dbName, which differs from the
        // field order above.
        PackageTaskInfo taskInfo = PackageTaskInfo.create(this.taskId, this.packageId, this.jobUpdateType, this.dbName);
        return PackageLoadJob.create(taskInfo);
    }

    public PackageLoadJobBuilder addTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public PackageLoadJobBuilder addPackageId(String packageId) {
        this.packageId = packageId;
        return this;
    }

    public PackageLoadJobBuilder addDbName(String dbName) {
        this.dbName = dbName;
        return this;
    }

    public PackageLoadJobBuilder addUpdateType(int updateType) {
        this.jobUpdateType = updateType;
        return this;
    }
}
