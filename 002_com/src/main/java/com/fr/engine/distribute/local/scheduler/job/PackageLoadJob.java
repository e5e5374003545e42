/*
 * Scheduler job of the package-load kind that wraps one PackageTaskInfo, built by
 * PackageLoadJobBuilder through the create factory. Creation stores the task info and installs a
 * default trigger on it. type yields PACKAGELOAD, accept dispatches to the visitor's overload for
 * this class, and setTriggerInfo writes through to the task info.
 */
package com.fr.engine.distribute.local.scheduler.job;

import com.solberix.update.impl.schedule.meta.CustomJob;
import com.solberix.update.impl.schedule.meta.CustomJobVisitor;
import com.solberix.update.impl.schedule.meta.TriggerInfo;
import com.solberix.update.impl.schedule.taskinfo.PackageTaskInfo;
import com.fr.engine.distribute.local.scheduler.job.conf.CustomJobType;

public class PackageLoadJob implements CustomJob {
    private static final long serialVersionUID = 5448809631627490320L;
    protected PackageTaskInfo taskInfo;

    /**
     * Leaves taskInfo null, so setTaskInfo has to come before setTriggerInfo.
     */
    public PackageLoadJob() {
    }

    private PackageLoadJob(PackageTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
        // Replaces any trigger already on the passed task info. The object is stored by reference,
        // not copied, so the caller's object sees the change.
        taskInfo.setTriggerInfo(createDefaultTriggerInfo(taskInfo));
    }

    public static PackageLoadJob create(PackageTaskInfo taskInfo) {
        return new PackageLoadJob(taskInfo);
    }

    @Override
    public CustomJobType type() {
        return CustomJobType.PACKAGELOAD;
    }

    public void setTaskInfo(PackageTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    @Override
    public PackageTaskInfo getTaskInfo() {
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
        if (!(o instanceof PackageLoadJob)) return false;

        PackageLoadJob that = (PackageLoadJob) o;

        // Identity rests on the task info alone, and two null task infos compare equal.
        return taskInfo != null ? taskInfo.equals(that.taskInfo) : that.taskInfo == null;
    }

    @Override
    public int hashCode() {
        return taskInfo != null ? taskInfo.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "PackageLoadJob{" +
                "taskInfo=" + taskInfo +
                '}';
    }
}
