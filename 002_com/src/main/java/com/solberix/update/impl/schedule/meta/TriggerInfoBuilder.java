/*
 * Collects TriggerInfo fields through chained setters that each return this, and hands them to the
 * seven-argument TriggerInfo constructor in build.
 */
package com.solberix.update.impl.schedule.meta;

import com.fr.engine.distribute.local.scheduler.job.conf.CustomJobType;

public class TriggerInfoBuilder {
    private CustomJobType triggerType;
    private boolean timing;
    private String schedulerId;
    private String triggerId;
    private String triggerName;
    private long triggerTime;
    /**
     * Same INSIDE default as TriggerInfo, so an unset mode matches an object made by its shorter
     * constructors.
     */
    private TriggerMode triggerMode = TriggerMode.INSIDE;

    public TriggerInfoBuilder setTriggerType(CustomJobType triggerType) {
        this.triggerType = triggerType;
        return this;
    }

    public TriggerInfoBuilder setTiming(boolean timing) {
        this.timing = timing;
        return this;
    }

    public TriggerInfoBuilder setSchedulerId(String schedulerId) {
        this.schedulerId = schedulerId;
        return this;
    }

    public TriggerInfoBuilder setTriggerId(String triggerId) {
        this.triggerId = triggerId;
        return this;
    }

    public TriggerInfoBuilder setTriggerName(String triggerName) {
        this.triggerName = triggerName;
        return this;
    }

    public TriggerInfoBuilder setTriggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
        return this;
    }

    public TriggerInfoBuilder setTriggerMode(TriggerMode triggerMode) {
        this.triggerMode = triggerMode;
        return this;
    }

    /**
     * Unlike the five-argument constructor, this leaves an unset triggerId null rather than
     * copying schedulerId; unset timing is false and unset time is 0. The builder keeps its
     * values, so each call yields a new, equal TriggerInfo.
     */
    public TriggerInfo build() {
        return new TriggerInfo(triggerType, timing, schedulerId, triggerName, triggerTime, triggerMode, triggerId);
    }
}
