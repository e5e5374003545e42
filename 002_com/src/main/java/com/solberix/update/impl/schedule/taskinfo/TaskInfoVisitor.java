/*
 * One visit overload per executable task class, chosen through accept and returning T.
 */
package com.solberix.update.impl.schedule.taskinfo;

public interface TaskInfoVisitor<T> {
    T visit(TableTaskInfo tableTaskInfo);
    T visit(DeleteTaskInfo deleteTaskInfo);
    T visit(RelationTaskInfo relationTaskInfo);
}
