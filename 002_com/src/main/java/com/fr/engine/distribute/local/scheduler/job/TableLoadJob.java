/*
 * Scheduler job of the table-load kind that wraps one TableTaskInfo, normally made by
 * TableLoadJobBuilder through create. The factory stores the task info and sets a default trigger
 * on it. type reports TABLELOAD, accept routes the visitor to its overload for this class, and
 * equality and hashing depend only on the task info.
 */
package com.fr.engine.distribute.local.scheduler.job;

import com.solberix.update.impl.schedule.meta.CustomJob;
import com.solberix.update.impl.schedule.meta.CustomJobVisitor;
import com.solberix.update.impl.schedule.meta.TriggerInfo;
import com.solberix.update.impl.schedule.taskinfo.TableTaskInfo;
import com.fr.engine.distribute.local.scheduler.job.conf.CustomJobType;

public class TableLoadJob implements CustomJob {
    private static final long serialVersionUID = -5153833477605926047L;
    private TableTaskInfo taskInfo;

    /**
     * Leaves taskInfo null until setTaskInfo is called, so setTaskInfo must run before
     * setTriggerInfo, which writes into the task info.
     */
    public TableLoadJob() {
    }

    private TableLoadJob(TableTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
        // Any trigger already inside taskInfo is replaced by whatever createDefaultTriggerInfo
        // returns for it.
        taskInfo.setTriggerInfo(createDefaultTriggerInfo(taskInfo));
    }

    public static TableLoadJob create(TableTaskInfo taskInfo) {
        return new TableLoadJob(taskInfo);
    }

    @Override
    public CustomJobType type() {
        return CustomJobType.TABLELOAD;
    }

    public void setTaskInfo(TableTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    @Override
    public TableTaskInfo getTaskInfo() {
        return taskInfo;
    }

    @Override
    public <T> T accept(CustomJobVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public void setTriggerInfo(TriggerInfo triggerInfo) {
        this.taskInfo.setTriggerInfo(triggerInfo);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TableLoadJob)) return false;

        TableLoadJob that = (TableLoadJob) o;

        return taskInfo != null ? taskInfo.equals(that.taskInfo) : that.taskInfo == null;
    }

    @Override
    public int hashCode() {
        return taskInfo != null ? taskInfo.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "TableLoadJob{" +
                "taskInfo=" + taskInfo +
                '}';
    }
}
