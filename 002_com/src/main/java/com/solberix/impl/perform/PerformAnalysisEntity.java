/*
 * Maps one performance record onto the fine_record_spider_perform table through persistence
 * annotations, one field per column with plain getters and setters. A new instance gets a random
 * UUID string as its id and a PerformNull sentinel in every other field, so a record that sets
 * only some values still has a value in each column. The sentinel stays only for fields whose
 * setter is never called.
 */
package com.solberix.impl.perform;

import com.fr.third.javax.persistence.Column;
import com.fr.third.javax.persistence.Entity;
import com.fr.third.javax.persistence.Id;
import com.fr.third.javax.persistence.Table;

import java.util.UUID;

/**
 * One stored performance record (see PerformRecord). Fields that were never set keep the PerformNull
 * values, so reading a record back never meets a null number.
 */
@Entity
@Table(name = "fine_record_spider_perform")
public class PerformAnalysisEntity {
    @Id
    @Column(name = "id")
    private String id = UUID.randomUUID().toString();
    @Column(name = "perform_type")
    private Integer type = PerformNull.INTEGER;
    @Column(name = "perform_user")
    private String user = PerformNull.STRING;
    @Column(name = "startTime")
    private Long startTime = PerformNull.LONG;
    @Column(name = "endTime")
    private Long endTime = PerformNull.LONG;
    @Column(name = "category")
    private String category = PerformNull.STRING;
    @Column(name = "subCategory")
    private String subCategory = PerformNull.STRING;
    @Column(name = "event")
    private String event = PerformNull.STRING;
    @Column(name = "subEvent")
    private String subEvent = PerformNull.STRING;
    @Column(name = "exclusiveDuration")
    private Long exclusiveDuration = PerformNull.LONG;
    @Column(name = "dataSource")
    private String dataSource = PerformNull.STRING;
    @Column(name = "perform_query")
    private String query = PerformNull.STRING;
    @Column(name = "perform_row")
    private Integer row = PerformNull.INTEGER;
    @Column(name = "contentSize")
    private Long contentSize = PerformNull.LONG;
    @Column(name = "exception")
    private String exception = PerformNull.STRING;
    @Column(name = "additionalInfo")
    private String additionalInfo = PerformNull.STRING;

    public Integer getType() {
        return type;
    }

    /**
     * Passing null stores null and replaces the PerformNull default; the same holds for every
     * setter below.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getSubEvent() {
        return subEvent;
    }

    public void setSubEvent(String subEvent) {
        this.subEvent = subEvent;
    }

    public Long getExclusiveDuration() {
        return exclusiveDuration;
    }

    public void setExclusiveDuration(Long exclusiveDuration) {
        this.exclusiveDuration = exclusiveDuration;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public Integer getRow() {
        return row;
    }

    public void setRow(Integer row) {
        this.row = row;
    }

    public Long getContentSize() {
        return contentSize;
    }

    public void setContentSize(Long contentSize) {
        this.contentSize = contentSize;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }
}
