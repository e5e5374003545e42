/*
 * Abstract stored task info kept in config holders: a task id, a database name and a nested
 * TriggerInfoConf, all null until set. Concrete task kinds extend it, and CustomJobConf holds one
 * as its task.
 */
package com.fr.engine.bi.config.scheduler.conf;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;

/**
 * Stored form of a task info: the task id, the database and the trigger that started it.
 */
public abstract class TaskInfoConf extends UniqueKey {
    private Conf<String> taskId = Holders.simple((String) null);
    private Conf<String> db = Holders.simple((String) null);
    private Conf<TriggerInfoConf> triggerInfo = Holders.obj(null, TriggerInfoConf.class);

    public String getTaskId() {
        return taskId.get();
    }

    public void setTaskId(String taskId) {
        this.taskId.set(taskId);
    }

    public String getDb() {
        return db.get();
    }

    public void setDb(String db) {
        this.db.set(db);
    }

    /**
     * Returns the nested trigger config, or null when none was set; its setter goes by the name
     * setTriggerInfo.
     */
    public TriggerInfoConf getTriggerInfoConf() {
        return triggerInfo.get();
    }

    public void setTriggerInfo(TriggerInfoConf triggerInfo) {
        this.triggerInfo.set(triggerInfo);
    }
}
