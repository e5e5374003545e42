/*
 * Adds one field to the stored task info: a deleteId string kept in a configuration holder that
 * starts as null.
 */
package com.fr.engine.distribute.local.scheduler.info.taskinfo.conf;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.engine.bi.config.scheduler.conf.TaskInfoConf;

/**
 * Stored delete task: the id of what is deleted.
 */
public class DeleteTaskInfoConf extends TaskInfoConf {
    private Conf<String> deleteId = Holders.simple((String) null);

    /**
     * Returns null when no id has been set.
     */
    public String getDeleteId() {
        return deleteId.get();
    }

    public void setDeleteId(String deleteId) {
        this.deleteId.set(deleteId);
    }
}
