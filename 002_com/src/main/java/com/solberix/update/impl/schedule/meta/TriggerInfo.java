/*
 * Describes one firing of a scheduled or immediate task: job type, timing flag, scheduler and
 * trigger ids, name, trigger time and a TriggerMode. It is filled by one of the two constructors,
 * by TriggerInfoBuilder, or by the no-argument constructor and setters. Equality and hash code
 * cover all seven fields, so an instance works as a map key or set member only while none of those
 * fields changes.
 */
package com.solberix.update.impl.schedule.meta;

import com.fr.engine.distribute.local.scheduler.job.conf.CustomJobType;
import com.fr.stable.AssistUtils;

import java.io.Serializable;

/**
 * 触发信息，适用于定时或立即的任务。
 */
public class TriggerInfo implements Serializable {

    /**
     * Fixed so Java serialization keeps reading stored forms as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 426680164199198077L;
    /**
     * 触发器类型
     */
    private CustomJobType triggerType;
    /**
     * true为定时任务，false为立即任务
     */
    private boolean timing;
    /**
     * 表id, 关联关系id, 业务包id, 全局id
     */
    private String schedulerId;
    /**
     * 触发器id
     */
    private String triggerId;
    /**
     * 触发器名称
     */
    private String triggerName;
    /**
     * 触发时间
     */
    private long triggerTime;

    /**
     * Starts as INSIDE for the no-argument and five-argument constructors. Only the seven-argument
     * constructor or the setter replaces it, and either can set it to null.
     */
    private TriggerMode triggerMode = TriggerMode.INSIDE;


    @Override
    public boolean equals(Object o) {
        return o instanceof TriggerInfo &&
                AssistUtils.equals(this.timing, ((TriggerInfo) o).timing) &&
                AssistUtils.equals(this.triggerTime, ((TriggerInfo) o).triggerTime) &&
                this.triggerTime == ((TriggerInfo) o).triggerTime &&
                AssistUtils.equals(this.triggerType, ((TriggerInfo) o).triggerType) &&
                AssistUtils.equals(this.triggerId, ((TriggerInfo) o).triggerId) &&
                AssistUtils.equals(this.schedulerId, ((TriggerInfo) o).schedulerId) &&
                AssistUtils.equals(this.triggerMode, ((TriggerInfo) o).triggerMode) &&
                AssistUtils.equals(this.triggerName, ((TriggerInfo) o).triggerName);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(triggerType,
                timing,
                schedulerId,
                triggerId,
                triggerName,
                triggerTime,
                triggerMode);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    public TriggerInfo() {
    }

    /**
     * Sets triggerId equal to schedulerId and leaves the mode at INSIDE; for example, schedulerId
     * "t1" gives triggerId "t1".
     */
    public TriggerInfo(CustomJobType triggerType, boolean timing, String schedulerId, String triggerName, long triggerTime) {
        this.triggerType = triggerType;
        this.timing = timing;
        this.schedulerId = schedulerId;
        this.triggerName = triggerName;
        this.triggerTime = triggerTime;
        this.triggerId = schedulerId;
    }

    /**
     * Takes every field explicitly. A null mode or triggerId is stored as given, with no fallback
     * to INSIDE or to schedulerId.
     */
    public TriggerInfo(CustomJobType triggerType, boolean timing, String schedulerId, String triggerName, long triggerTime, TriggerMode triggerMode, String triggerId) {
        this.triggerType = triggerType;
        this.timing = timing;
        this.schedulerId = schedulerId;
        this.triggerName = triggerName;
        this.triggerTime = triggerTime;
        this.triggerMode = triggerMode;
        this.triggerId = triggerId;
    }

    public CustomJobType getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(CustomJobType triggerType) {
        this.triggerType = triggerType;
    }

    public boolean isTiming() {
        return timing;
    }

    public void setTiming(boolean timing) {
        this.timing = timing;
    }

    public String getSchedulerId() {
        return schedulerId;
    }

    public void setSchedulerId(String schedulerId) {
        this.schedulerId = schedulerId;
    }

    public String getTriggerName() {
        return triggerName;
    }

    public void setTriggerName(String triggerName) {
        this.triggerName = triggerName;
    }

    public long getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
    }

    public TriggerMode getTriggerMode() {
        return triggerMode;
    }

    public void setTriggerMode(TriggerMode triggerMode) {
        this.triggerMode = triggerMode;
    }

    public String getTriggerId() {
        return triggerId;
    }

    public void setTriggerId(String triggerId) {
        this.triggerId = triggerId;
    }
}
