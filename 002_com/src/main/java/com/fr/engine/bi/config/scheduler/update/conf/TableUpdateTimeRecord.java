/*
 * Serializable value record pairing a table id with its previous and current update times as
 * java.sql.Date. Equality and hashing cover all three fields with null-aware checks, so records
 * can be deduplicated or used as map keys. The setters make it mutable, so a record should not
 * change while it sits in a hashed collection.
 */
package com.fr.engine.bi.config.scheduler.update.conf;

import java.io.Serializable;
import java.sql.Date;

public class TableUpdateTimeRecord implements Serializable {

    private String tableId;
    //上次更新时间
    private Date last_update_time;
    //当前更新时间
    private Date current_update_time;

    public TableUpdateTimeRecord(){}

    /**
     * Leaves last_update_time null, as for a table with no earlier update; such a record equals
     * another only if that one's last time is also null.
     */
    public TableUpdateTimeRecord(String tableId, Date current_update_time){
        this.tableId = tableId;
        this.current_update_time = current_update_time;
    }

    public TableUpdateTimeRecord(String tableId, Date last_update_time, Date current_update_time){
        this.tableId = tableId;
        this.last_update_time = last_update_time;
        this.current_update_time = current_update_time;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public Date getLast_update_time() {
        return last_update_time;
    }

    public void setLast_update_time(Date last_update_time) {
        this.last_update_time = last_update_time;
    }

    public Date getCurrent_update_time() {
        return current_update_time;
    }

    public void setCurrent_update_time(Date current_update_time) {
        this.current_update_time = current_update_time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TableUpdateTimeRecord)) return false;

        TableUpdateTimeRecord that = (TableUpdateTimeRecord) o;

        if (tableId != null ? !tableId.equals(that.tableId) : that.tableId != null) return false;
        if (last_update_time != null ? !last_update_time.equals(that.last_update_time) : that.last_update_time != null)
            return false;
        return current_update_time != null ? current_update_time.equals(that.current_update_time) : that.current_update_time == null;
    }

    @Override
    public int hashCode() {
        int result = tableId != null ? tableId.hashCode() : 0;
        result = 31 * result + (last_update_time != null ? last_update_time.hashCode() : 0);
        result = 31 * result + (current_update_time != null ? current_update_time.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TableUpdateTimeRecord{" +
                "tableId='" + tableId + '\'' +
                ", last_update_time=" + last_update_time +
                ", current_update_time=" + current_update_time +
                '}';
    }
}
