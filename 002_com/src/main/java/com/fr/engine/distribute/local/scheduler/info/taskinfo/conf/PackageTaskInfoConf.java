/*
 * Adds two fields to the stored task info: a package task id string and an integer update type.
 * The update type is held as an Integer and is read back as an int, with 0 both as the starting
 * value and as the fallback.
 */
package com.fr.engine.distribute.local.scheduler.info.taskinfo.conf;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.engine.bi.config.scheduler.conf.TaskInfoConf;

/**
 * Stored package update task: the package id and update type.
 */
public class PackageTaskInfoConf extends TaskInfoConf {
    private Conf<String> packTaskId = Holders.simple((String) null);
    /**
     * Starts at 0, the same value that getUpdateType returns when the holder yields null.
     */
    private Conf<Integer> updateType = Holders.simple(0);

    /**
     * Null until setPackTaskId is called.
     */
    public String getpackTaskId() {
        return packTaskId.get();
    }

    public void setPackTaskId(String packTaskId) {
        this.packTaskId.set(packTaskId);
    }

    /**
     * Unboxes the stored Integer, returning 0 for null so that unboxing can never throw here.
     */
    public int getUpdateType() {
        Integer value = updateType.get();
        return value == null ? 0 : value;
    }

    public void setUpdateType(int updateType) {
        this.updateType.set(updateType);
    }
}
