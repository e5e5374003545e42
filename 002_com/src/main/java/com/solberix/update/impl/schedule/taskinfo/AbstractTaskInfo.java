/*
 * Base task info holding a task id and a trigger info, with setters for both, and equality and
 * hashing on exactly those two fields.
 */
package com.solberix.update.impl.schedule.taskinfo;

import com.fr.stable.AssistUtils;
import com.solberix.update.impl.schedule.meta.TriggerInfo;

/**
 * Task id and trigger info shared by every task; subclasses add what they update.
 */
public abstract class AbstractTaskInfo implements TaskInfo {
    private static final long serialVersionUID = -4181516720418426522L;
    protected String taskId;
    protected TriggerInfo triggerInfo;

    @Override
    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public TriggerInfo getTriggerInfo() {
        return triggerInfo;
    }

    public void setTriggerInfo(TriggerInfo triggerInfo) {
        this.triggerInfo = triggerInfo;
    }

    @Override
    public boolean equals(Object o) {
        // Subclass fields are not compared, so instances of two different subclasses with equal id
        // and trigger are equal; hashCode uses the same two fields, which keeps it in line with
        // equals.
        return o instanceof AbstractTaskInfo
                && AssistUtils.equals(this.taskId, ((AbstractTaskInfo) o).taskId)
                && AssistUtils.equals(this.triggerInfo, ((AbstractTaskInfo) o).triggerInfo);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.taskId, this.triggerInfo);
    }
}
