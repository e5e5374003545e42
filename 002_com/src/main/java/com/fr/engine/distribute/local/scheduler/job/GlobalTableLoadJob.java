/*
 * Scheduler job of the global-load kind that wraps one GlobalTaskInfo. The static create factory
 * stores the task info and gives it a default trigger. type returns the GLOBALLOAD tag, and accept
 * hands the job to the visitor's matching overload. Identity for equals and hashCode comes only
 * from the task info.
 */
package com.fr.engine.distribute.local.scheduler.job;

import com.solberix.update.impl.schedule.meta.CustomJob;
import com.solberix.update.impl.schedule.meta.CustomJobVisitor;
import com.solberix.update.impl.schedule.meta.TriggerInfo;
import com.solberix.update.impl.schedule.taskinfo.GlobalTaskInfo;
import com.fr.engine.distribute.local.scheduler.job.conf.CustomJobType;

public class GlobalTableLoadJob implements CustomJob {
    private static final long serialVersionUID = -7212049989168259397L;
    protected GlobalTaskInfo taskInfo;

    /**
     * Leaves taskInfo null, so setTaskInfo must run before setTriggerInfo, which writes into the
     * task info.
     */
    public GlobalTableLoadJob() {
    }

    /**
     * Overwrites whatever trigger the given task info held, and the task info must be non-null
     * here.
     */
    private GlobalTableLoadJob(GlobalTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
        taskInfo.setTriggerInfo(createDefaultTriggerInfo(taskInfo));
    }

    public static GlobalTableLoadJob create(GlobalTaskInfo taskInfo) {
        return new GlobalTableLoadJob(taskInfo);
    }

    public void setTaskInfo(GlobalTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    @Override
    public CustomJobType type() {
        return CustomJobType.GLOBALLOAD;
    }

    @Override
    public GlobalTaskInfo getTaskInfo() {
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
        if (!(o instanceof GlobalTableLoadJob)) return false;

        GlobalTableLoadJob that = (GlobalTableLoadJob) o;

        // Two jobs are equal exactly when their task infos are equal, or when both are null.
        return taskInfo != null ? taskInfo.equals(that.taskInfo) : that.taskInfo == null;
    }

    @Override
    public int hashCode() {
        return taskInfo != null ? taskInfo.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "GlobalTableLoadJob{" +
                "taskInfo=" + taskInfo +
                '}';
    }
}
