/*
 * Base for task infos that a TaskInfoVisitor can handle through accept.
 */
package com.solberix.update.impl.schedule.taskinfo;

public abstract class AbstractExecuteTaskInfo extends AbstractTaskInfo {
    public abstract <T> T accept(TaskInfoVisitor<T> visitor);
}
