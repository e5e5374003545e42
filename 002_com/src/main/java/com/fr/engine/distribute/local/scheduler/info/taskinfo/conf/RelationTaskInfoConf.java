/*
 * Adds one field to the stored task info: a primaryId string kept in a configuration holder that
 * starts as null.
 */
package com.fr.engine.distribute.local.scheduler.info.taskinfo.conf;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.engine.bi.config.scheduler.conf.TaskInfoConf;

/**
 * Stored relation update task: the relation name.
 */
public class RelationTaskInfoConf extends TaskInfoConf {
    private Conf<String> primaryId = Holders.simple((String) null);

    /**
     * Returns null when no id has been set.
     */
    public String getPrimaryId() {
        return primaryId.get();
    }

    public void setPrimaryId(String primaryId) {
        this.primaryId.set(primaryId);
    }
}
