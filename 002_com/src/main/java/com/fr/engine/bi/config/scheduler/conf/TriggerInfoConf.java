/*
 * Stored record of what fired a task: a trigger type name, a timing flag, the scheduler id, the
 * trigger name and the fire time, each in its own config holder. The setters take plain values,
 * but every getter returns the holder itself.
 */
package com.fr.engine.bi.config.scheduler.conf;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;

/**
 * Stored trigger of a task: the job type name, whether it was timed, and which scheduler, trigger and time fired it.
 */
public class TriggerInfoConf extends UniqueKey {
    private Conf<String> triggerType = Holders.simple((String) null);
    private Conf<Boolean> timing = Holders.simple(false);
    private Conf<String> schedulerId = Holders.simple((String) null);
    private Conf<String> triggerName = Holders.simple((String) null);
    private Conf<Long> triggerTime = Holders.simple(0L);

    /**
     * Returns the holder, not the value. Read it with get(); a set() on it changes this config
     * exactly as the setter does, because both act on the same holder.
     */
    public Conf<String> getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType.set(triggerType);
    }

    public Conf<Boolean> getTiming() {
        return timing;
    }

    public void setTiming(boolean timing) {
        this.timing.set(timing);
    }

    public Conf<String> getSchedulerId() {
        return schedulerId;
    }

    public void setSchedulerId(String schedulerId) {
        this.schedulerId.set(schedulerId);
    }

    public Conf<String> getTriggerName() {
        return triggerName;
    }

    public void setTriggerName(String triggerName) {
        this.triggerName.set(triggerName);
    }

    public Conf<Long> getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(long triggerTime) {
        this.triggerTime.set(triggerTime);
    }
}
