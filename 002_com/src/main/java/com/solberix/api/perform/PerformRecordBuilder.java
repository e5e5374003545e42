/*
 * Builds PerformRecord values fluently and fills gaps from a PerformSessionInfo held per thread.
 * Session info is placed in the public static ThreadLocal, which PerformWrap carries across
 * threads; callers then chain setters and call build. build copies type, user, category and
 * subCategory from that session only when user or category is still unset by PerformNull.isNull,
 * and each of those four only if itself unset.
 */
package com.solberix.api.perform;

import com.solberix.impl.perform.PerformNull;

public class PerformRecordBuilder {

    /**
     * Shared by every builder on the same thread; whoever sets it must remove it, or a pooled
     * thread keeps stale session info.
     */
    public static ThreadLocal<PerformSessionInfo> sessionInfo = new ThreadLocal<>();

    /* 类型：0：仪表盘 1：etl流程 */
    private int type;                   //-1
    private String user;                //""
    private long startTime;             //-1
    private long endTime;               //-1
    private String category;            //""
    private String subCategory;         //""
    private String event;               //""
    private String subEvent;            //""
    private long exclusiveDuration;             //-1
    private String dataSource;          //""
    private String query;               //""
    private int row;                    //-1
    private long contentSize;           //-1
    private String exception;           //""
    private String additionalInfo;      //""

    /**
     * Numbers start at PerformNull's markers and strings at empty; build relies on
     * PerformNull.isNull to tell these from real values.
     */
    public PerformRecordBuilder() {
        this.type = PerformNull.INTEGER;
        this.user = "";
        this.startTime = PerformNull.LONG;
        this.endTime = PerformNull.LONG;
        this.category = "";
        this.subCategory = "";
        this.event = "";
        this.subEvent = "";
        this.exclusiveDuration = PerformNull.LONG;
        this.dataSource = "";
        this.query = "";
        this.row = PerformNull.INTEGER;
        this.contentSize = PerformNull.LONG;
        this.exception = "";
        this.additionalInfo = "";
    }

    /**
     * Copies every field from an existing record so it can be changed and rebuilt; with a null
     * record nothing is assigned, leaving Java defaults of 0 and null instead of the markers.
     */
    public PerformRecordBuilder(PerformRecord record) {
        if (null != record) {
            this.type = record.getType();
            this.user = record.getUser();
            this.startTime = record.getStartTime();
            this.endTime = record.getEndTime();
            this.category = record.getCategory();
            this.subCategory = record.getSubCategory();
            this.event = record.getEvent();
            this.subEvent = record.getSubEvent();
            this.exclusiveDuration = record.getExclusiveDuration();
            this.dataSource = record.getDataSource();
            this.query = record.getQuery();
            this.row = record.getRow();
            this.contentSize = record.getContentSize();
            this.exception = record.getException();
            this.additionalInfo = record.getAdditionalInfo();
        }
    }

    /**
     * Each setter returns this for chaining, and a later call for the same field overwrites the
     * earlier one.
     */
    public PerformRecordBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public PerformRecordBuilder setUser(String user) {
        this.user = user;
        return this;
    }

    public PerformRecordBuilder setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public PerformRecordBuilder setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public PerformRecordBuilder setCategory(String category) {
        this.category = category;
        return this;
    }

    public PerformRecordBuilder setSubCategory(String subCategory) {
        this.subCategory = subCategory;
        return this;
    }

    public PerformRecordBuilder setEvent(String event) {
        this.event = event;
        return this;
    }

    public PerformRecordBuilder setSubEvent(String subEvent) {
        this.subEvent = subEvent;
        return this;
    }

    public PerformRecordBuilder setExclusiveDuration(long exclusiveDuration) {
        this.exclusiveDuration = exclusiveDuration;
        return this;
    }

    public PerformRecordBuilder setDataSource(String dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    public PerformRecordBuilder setQuery(String query) {
        this.query = query;
        return this;
    }

    public PerformRecordBuilder setRow(int row) {
        this.row = row;
        return this;
    }

    public PerformRecordBuilder setContentSize(long contentSize) {
        this.contentSize = contentSize;
        return this;
    }

    public PerformRecordBuilder setException(String exception) {
        this.exception = exception;
        return this;
    }

    public PerformRecordBuilder setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
        return this;
    }

    /**
     * When both user and category are set, type and subCategory are kept as they are even if
     * unset.
     */
    public PerformRecord build() {
        if (PerformNull.isNull(user)
                || PerformNull.isNull(category)) {
            // With no session info on this thread the fields stay unchanged, so user and category
            // may remain unset.
            PerformSessionInfo sessionInfo = PerformRecordBuilder.sessionInfo.get();
            if (null != sessionInfo) {
                // Each field is replaced on its own: with user set and category unset, the record
                // keeps the caller's user and takes the session's category, plus type and
                // subCategory where those were unset.
                if (PerformNull.isNull(type)) {
                    type = sessionInfo.getType();
                }
                if (PerformNull.isNull(user)) {
                    user = sessionInfo.getUser();
                }
                if (PerformNull.isNull(category)) {
                    category = sessionInfo.getCategory();
                }
                if (PerformNull.isNull(subCategory)) {
                    subCategory = sessionInfo.getSubCategory();
                }
            }
        }
        // Arguments follow the constructor's positional order, so a new field must be added to
        // both classes and this call together.
        return new PerformRecord(
                type,
                user,
                startTime,
                endTime,
                category,
                subCategory,
                event,
                subEvent,
                exclusiveDuration,
                dataSource,
                query,
                row,
                contentSize,
                exception,
                additionalInfo
        );
    }
}
