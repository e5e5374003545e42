/*
 * Holds one performance measurement as a serializable, mutable value of fifteen fields with plain
 * getters and setters. Numeric fields use -1 and strings use the empty string to mean not set, as
 * the no-argument constructor shows, and type follows PerformConstants.Type with -1 meaning
 * uninitialised. PerformRecordBuilder fills unset user, category, type and subCategory from the
 * thread's session info before calling the full constructor.
 */
package com.solberix.api.perform;

import java.io.Serializable;

public class PerformRecord implements Serializable {
    /* 类型：-1：未初始化 0：仪表盘 1：etl流程 */
    private int type;                   //-1
    private String user;                //""
    /**
     * Nothing here checks that endTime is at or after startTime, nor fixes their unit.
     */
    private long startTime;             //-1
    private long endTime;               //-1
    private String category;            //""
    private String subCategory;         //""
    private String event;               //""
    private String subEvent;            //""
    /**
     * Set on its own rather than computed from endTime minus startTime, so callers must supply it.
     */
    private long exclusiveDuration;             //-1
    private String dataSource;          //""
    private String query;               //""
    /**
     * row and contentSize stay -1 when unset, so a real count of zero remains distinct from a
     * missing one.
     */
    private int row;                    //-1
    private long contentSize;           //-1
    private String exception;           //""
    private String additionalInfo;      //""


    /**
     * Starts every field at its not-set marker, so a record filled only by some setters still
     * shows which fields were never given.
     */
    public PerformRecord() {
        this.type = -1;
        this.user = "";
        this.startTime = -1;
        this.endTime = -1;
        this.category = "";
        this.subCategory = "";
        this.event = "";
        this.subEvent = "";
        this.exclusiveDuration = -1;
        this.dataSource = "";
        this.query = "";
        this.row = -1;
        this.contentSize = -1;
        this.exception = "";
        this.additionalInfo = "";
    }

    /**
     * Stores every argument as given in declaration order, with no checks or defaults, so a null
     * string stays null; many adjacent String and long parameters make swapped arguments easy,
     * which the builder avoids.
     */
    public PerformRecord(int type, String user, long startTime, long endTime, String category, String subCategory, String event, String subEvent, long exclusiveDuration, String dataSource, String query, int row, long contentSize, String exception, String additionalInfo) {
        this.type = type;
        this.user = user;
        this.startTime = startTime;
        this.endTime = endTime;
        this.category = category;
        this.subCategory = subCategory;
        this.event = event;
        this.subEvent = subEvent;
        this.exclusiveDuration = exclusiveDuration;
        this.dataSource = dataSource;
        this.query = query;
        this.row = row;
        this.contentSize = contentSize;
        this.exception = exception;
        this.additionalInfo = additionalInfo;
    }

    public int getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getCategory() {
        return category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getEvent() {
        return event;
    }

    public String getSubEvent() {
        return subEvent;
    }

    public long getExclusiveDuration() {
        return exclusiveDuration;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getQuery() {
        return query;
    }

    public int getRow() {
        return row;
    }

    public long getContentSize() {
        return contentSize;
    }

    public String getException() {
        return exception;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * Setters change the instance in place, so every holder of the same record sees the change.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setSubEvent(String subEvent) {
        this.subEvent = subEvent;
    }

    public void setExclusiveDuration(long exclusiveDuration) {
        this.exclusiveDuration = exclusiveDuration;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setContentSize(long contentSize) {
        this.contentSize = contentSize;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }
}
