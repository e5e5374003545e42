/*
 * Stores a table id and two java.sql.Date values, each in its own configuration holder. Every
 * holder starts at null, and each getter returns the holder's value unchanged, so callers must
 * handle null for a record that has never been set.
 */
package com.fr.engine.bi.config.scheduler.update.conf;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;

import java.sql.Date;

/**
 * Stored last and current update time of a table.
 */
public class TableUpdateTimeRecordConf extends UniqueKey {
    private Conf<String> tableId = Holders.simple((String) null);
    /**
     * java.sql.Date rather than java.util.Date.
     */
    private Conf<Date> lastTime = Holders.simple((Date) null);
    private Conf<Date> currentTime = Holders.simple((Date) null);

    public String getTableId() {
        return tableId.get();
    }

    public void setTableId(String tableId) {
        this.tableId.set(tableId);
    }

    /**
     * Null until setLastTime has been called, including on a record that has just been created.
     */
    public Date getLastTime() {
        return lastTime.get();
    }

    public void setLastTime(Date lastTime) {
        this.lastTime.set(lastTime);
    }

    public Date getCurrentTime() {
        return currentTime.get();
    }

    public void setCurrentTime(Date currentTime) {
        this.currentTime.set(currentTime);
    }
}
