/*
 * Common view of every task kind: task id, target id, update type, database, trigger info and
 * TaskType. Jackson writes the concrete class name under a "TaskInfo" property and reads it back
 * to pick the class. Null properties are omitted.
 */
package com.solberix.update.impl.schedule.taskinfo;

import com.solberix.update.impl.schedule.meta.TriggerInfo;
import com.fr.third.fasterxml.jackson.annotation.JsonInclude;
import com.fr.third.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

/**
 * 任务信息。
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.CLASS,
        include = JsonTypeInfo.As.PROPERTY,
        property = "TaskInfo")
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public interface TaskInfo extends Serializable {

    String getTaskId();

    String getId();

    int getUpdateType();

    String getDb();

    TriggerInfo getTriggerInfo();

    TaskType type();
}
