/*
 * Builds stored conf objects from runtime task info of several kinds: table, delete, relation,
 * package and global. executeTaskInfoToConf uses the task info's visitor so that each concrete
 * type picks its own converter. The other methods convert one known type directly. Each converter
 * copies the task ID and, when present, a trigger converted by triggerInfoToConf. Each conf type
 * stores the task info's own ID under a different field name.
 */
package com.solberix.spider.conf.structure.config.schedule;

import com.solberix.update.impl.schedule.meta.TriggerInfo;
import com.solberix.update.impl.schedule.taskinfo.AbstractExecuteTaskInfo;
import com.solberix.update.impl.schedule.taskinfo.DeleteTaskInfo;
import com.solberix.update.impl.schedule.taskinfo.GlobalTaskInfo;
import com.solberix.update.impl.schedule.taskinfo.PackageTaskInfo;
import com.solberix.update.impl.schedule.taskinfo.RelationTaskInfo;
import com.solberix.update.impl.schedule.taskinfo.TableTaskInfo;
import com.solberix.update.impl.schedule.taskinfo.TaskInfoVisitor;
import com.solberix.utils.data.NullUtils;
import com.fr.engine.bi.config.scheduler.conf.TaskInfoConf;
import com.fr.engine.bi.config.scheduler.conf.TriggerInfoConf;
import com.fr.engine.distribute.local.scheduler.info.taskinfo.conf.DeleteTaskInfoConf;
import com.fr.engine.distribute.local.scheduler.info.taskinfo.conf.GlobalTaskInfoConf;
import com.fr.engine.distribute.local.scheduler.info.taskinfo.conf.PackageTaskInfoConf;
import com.fr.engine.distribute.local.scheduler.info.taskinfo.conf.RelationTaskInfoConf;
import com.fr.engine.distribute.local.scheduler.info.taskinfo.conf.TableTaskInfoConf;

public class TaskInfoPersistHelper {
    /**
     * The argument must be non-null because accept is called on it. The visitor returns a conf of
     * the type that matches the visited subclass.
     */
    public static TaskInfoConf executeTaskInfoToConf(AbstractExecuteTaskInfo executeTaskInfo) {
        return executeTaskInfo.accept(new TaskInfoVisitor<TaskInfoConf>() {
            @Override
            public TaskInfoConf visit(TableTaskInfo tableTaskInfo) {
                // Reuses the public table converter, so table tasks are converted the same way by
                // either entry point.
                return tableTaskInfoToConf(tableTaskInfo);
            }

            @Override
            public TaskInfoConf visit(DeleteTaskInfo deleteTaskInfo) {
                // Delete tasks have no separate public converter and are built inline here.
                DeleteTaskInfoConf deleteTaskInfoConf = new DeleteTaskInfoConf();
                deleteTaskInfoConf.setDb(deleteTaskInfo.getDb());
                // The task info's ID is stored as deleteId.
                deleteTaskInfoConf.setDeleteId(deleteTaskInfo.getId());
                deleteTaskInfoConf.setTaskId(deleteTaskInfo.getTaskId());
                // When the task has no trigger, the conf's trigger field is not set at all, so it
                // keeps whatever default DeleteTaskInfoConf gives it.
                if (!NullUtils.isNull(deleteTaskInfo.getTriggerInfo())) {
                    deleteTaskInfoConf.setTriggerInfo(triggerInfoToConf(deleteTaskInfo.getTriggerInfo()));
                }
                return deleteTaskInfoConf;
            }

            @Override
            public TaskInfoConf visit(RelationTaskInfo relationTaskInfo) {
                return relationTaskInfoToConf(relationTaskInfo);
            }
        });
    }


    /**
     * Copies the ID into primaryId, along with the db and task ID. The trigger is added only when
     * present.
     */
    public static RelationTaskInfoConf relationTaskInfoToConf(RelationTaskInfo relationTaskInfo) {
        RelationTaskInfoConf relationTaskInfoConf = new RelationTaskInfoConf();
        relationTaskInfoConf.setPrimaryId(relationTaskInfo.getId());
        relationTaskInfoConf.setDb(relationTaskInfo.getDb());
        relationTaskInfoConf.setTaskId(relationTaskInfo.getTaskId());
        if (!NullUtils.isNull(relationTaskInfo.getTriggerInfo())) {
            relationTaskInfoConf.setTriggerInfo(triggerInfoToConf(relationTaskInfo.getTriggerInfo()));
        }
        return relationTaskInfoConf;
    }

    /**
     * The argument must be non-null. A null trigger type also fails, because name() is called on
     * it.
     */
    public static TriggerInfoConf triggerInfoToConf(TriggerInfo triggerInfo) {
        TriggerInfoConf triggerInfoConf = new TriggerInfoConf();
        // The trigger type is stored as its name() string.
        triggerInfoConf.setTriggerType(triggerInfo.getTriggerType().name());
        triggerInfoConf.setTiming(triggerInfo.isTiming());
        triggerInfoConf.setSchedulerId(triggerInfo.getSchedulerId());
        triggerInfoConf.setTriggerName(triggerInfo.getTriggerName());
        triggerInfoConf.setTriggerTime(triggerInfo.getTriggerTime());
        return triggerInfoConf;
    }

    /**
     * A global conf keeps only the task ID and the trigger. No db or ID is copied.
     */
    public static GlobalTaskInfoConf globalTaskInfoToConf(GlobalTaskInfo globalTaskInfo) {
        GlobalTaskInfoConf globalTaskInfoConf = new GlobalTaskInfoConf();
        globalTaskInfoConf.setTaskId(globalTaskInfo.getTaskId());
        TriggerInfo triggerInfo = globalTaskInfo.getTriggerInfo();
        if (!NullUtils.isNull(triggerInfo)) {
            globalTaskInfoConf.setTriggerInfo(triggerInfoToConf(triggerInfo));
        }
        return globalTaskInfoConf;
    }

    /**
     * Stores the ID as packTaskId and also keeps the update type and db.
     */
    public static PackageTaskInfoConf packageTaskInfoToConf(PackageTaskInfo packageTaskInfo) {
        PackageTaskInfoConf packageTaskInfoConf = new PackageTaskInfoConf();
        packageTaskInfoConf.setDb(packageTaskInfo.getDb());
        packageTaskInfoConf.setPackTaskId(packageTaskInfo.getId());
        packageTaskInfoConf.setUpdateType(packageTaskInfo.getUpdateType());
        packageTaskInfoConf.setTaskId(packageTaskInfo.getTaskId());
        if (!NullUtils.isNull(packageTaskInfo.getTriggerInfo())) {
            packageTaskInfoConf.setTriggerInfo(triggerInfoToConf(packageTaskInfo.getTriggerInfo()));
        }
        return packageTaskInfoConf;
    }

    /**
     * Stores the ID as tableTaskId, next to the update type and db. The trigger follows the same
     * present-only rule as the other converters.
     */
    public static TableTaskInfoConf tableTaskInfoToConf(TableTaskInfo tableTaskInfo) {
        TableTaskInfoConf tableTaskInfoConf = new TableTaskInfoConf();
        tableTaskInfoConf.setTaskId(tableTaskInfo.getTaskId());
        tableTaskInfoConf.setUpdateType(tableTaskInfo.getUpdateType());
        tableTaskInfoConf.setDb(tableTaskInfo.getDb());
        tableTaskInfoConf.setTableTaskId(tableTaskInfo.getId());
        if (!NullUtils.isNull(tableTaskInfo.getTriggerInfo())) {
            tableTaskInfoConf.setTriggerInfo(triggerInfoToConf(tableTaskInfo.getTriggerInfo()));
        }
        return tableTaskInfoConf;
    }


}
