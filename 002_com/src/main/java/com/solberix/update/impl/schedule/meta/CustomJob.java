/*
 * Defines a schedulable job that names its type, exposes its task info, accepts a visitor for
 * type-specific handling and takes trigger info; JSON stores the implementing class name under the
 * JsonTypeInfo property.
 */
package com.solberix.update.impl.schedule.meta;

import com.solberix.update.impl.schedule.taskinfo.TaskInfo;
import com.fr.engine.distribute.local.scheduler.job.conf.CustomJobType;
import com.fr.third.fasterxml.jackson.annotation.JsonInclude;
import com.fr.third.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.MINIMAL_CLASS,
        include = JsonTypeInfo.As.PROPERTY,
        property = "JsonTypeInfo")
@JsonInclude(JsonInclude.Include.NON_NULL)
public interface CustomJob extends Serializable {
    CustomJobType type();

    TaskInfo getTaskInfo();

    <T> T accept(CustomJobVisitor<T> visitor);

    void setTriggerInfo(TriggerInfo triggerInfo);

    /**
     * Builds a manual, non-timed trigger stamped with the current time, using the task id as both
     * scheduler id and trigger id; a null taskInfo throws.
     */
    default TriggerInfo createDefaultTriggerInfo(TaskInfo taskInfo) {
        return new TriggerInfoBuilder()
                .setTriggerType(type())
                .setTiming(false)
                .setSchedulerId(taskInfo.getId())
                .setTriggerId(taskInfo.getId())
                .setTriggerTime(System.currentTimeMillis())
                .setTriggerMode(TriggerMode.MANUAL)
                .build();
    }
}
