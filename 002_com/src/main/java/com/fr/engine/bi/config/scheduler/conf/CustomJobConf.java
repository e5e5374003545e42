package com.fr.engine.bi.config.scheduler.conf;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;

/**
 * Stored form of a scheduled load job: the task it runs.
 */
public abstract class CustomJobConf extends UniqueKey {
    /**
     * Starts with no task. The holder is typed to the abstract TaskInfoConf.
     */
    private Conf<TaskInfoConf> taskInfo = Holders.obj(null, TaskInfoConf.class);

    public TaskInfoConf getTaskInfo() {
        return taskInfo.get();
    }

    public void setTaskInfo(TaskInfoConf taskInfo) {
        this.taskInfo.set(taskInfo);
    }
}
