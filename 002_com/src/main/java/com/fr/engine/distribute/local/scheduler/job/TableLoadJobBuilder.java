/*
 * Fluent builder for TableLoadJob that holds an entry id, db name, update type and trigger. build
 * passes them to TableTaskInfo.create and wraps the result with TableLoadJob.create, which then
 * sets the trigger again from its default.
 */
package com.fr.engine.distribute.local.scheduler.job;

import com.solberix.update.impl.schedule.meta.TriggerInfo;
import com.solberix.update.impl.schedule.taskinfo.TableTaskInfo;
import com.solberix.update.impl.schedule.taskinfo.TaskInfo;

public class TableLoadJobBuilder {
    private String entryInfoId;
    private String dbName;
    /**
     * Defaults to 0 when it is never set.
     */
    private int jobUpdateType;
    private TriggerInfo triggerInfo;

    public TableLoadJobBuilder() {
    }

    /**
     * Copies the id, db and update type from the job's task info but not its trigger, which stays
     * null until addTriggerInfo is called.
     */
    public TableLoadJobBuilder(TableLoadJob tableLoadJob) {
        TaskInfo taskInfo = tableLoadJob.getTaskInfo();
        if (taskInfo != null) {
            this.entryInfoId = taskInfo.getId();
            this.dbName = taskInfo.getDb();
            this.jobUpdateType = taskInfo.getUpdateType();
        }

    }

    public TableLoadJob build() {
        TableTaskInfo taskInfo = TableTaskInfo.create(this.entryInfoId, this.jobUpdateType, this.dbName, this.triggerInfo);
        return TableLoadJob.create(taskInfo);
    }

    public TableLoadJobBuilder addEntryInfoId(String entryInfoId) {
        this.entryInfoId = entryInfoId;
        return this;
    }

    public TableLoadJobBuilder addDbName(String dbName) {
        this.dbName = dbName;
        return this;

    }

    public TableLoadJobBuilder addUpdateType(int updateType) {
        this.jobUpdateType = updateType;
        return this;
    }

    public TableLoadJobBuilder addTriggerInfo(TriggerInfo triggerInfo) {
        this.triggerInfo = triggerInfo;
        return this;
    }
}
