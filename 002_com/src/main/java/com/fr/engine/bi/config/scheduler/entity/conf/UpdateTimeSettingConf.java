/*
 * Stored update time setting of a scheduled job, held by BaseCustomSchedulerJobEntityConf: two
 * integer codes (state and type), a task name, a start and an end point as
 * UpdateTimeObjectValueConf, and a frequency as UpdateFrequencyConf. The integer getters turn a
 * null from their holder into 0. The task name and the three nested configs return null until set.
 */
package com.fr.engine.bi.config.scheduler.entity.conf;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;

/**
 * Stored update time setting of a scheduled job.
 */
public class UpdateTimeSettingConf extends UniqueKey {
    private Conf<Integer> state = Holders.simple(0);
    private Conf<Integer> type = Holders.simple(0);
    private Conf<String> taskName = Holders.simple((String) null);
    /**
     * Null by default, so a setting read back without a start or end gives null here; callers must
     * check before reading its type or value.
     */
    private Conf<UpdateTimeObjectValueConf> startTime = Holders.obj(null, UpdateTimeObjectValueConf.class);
    private Conf<UpdateTimeObjectValueConf> endTime = Holders.obj(null, UpdateTimeObjectValueConf.class);
    private Conf<UpdateFrequencyConf> frequency = Holders.obj(null, UpdateFrequencyConf.class);

    public int getState() {
        Integer value = state.get();
        return value == null ? 0 : value;
    }

    public void setState(int state) {
        this.state.set(state);
    }

    public int getType() {
        Integer value = type.get();
        return value == null ? 0 : value;
    }

    public void setType(int type) {
        this.type.set(type);
    }

    public String getTaskName() {
        return taskName.get();
    }

    public void setTaskName(String taskName) {
        this.taskName.set(taskName);
    }

    public UpdateTimeObjectValueConf getStartTime() {
        return startTime.get();
    }

    public void setStartTime(UpdateTimeObjectValueConf startTime) {
        this.startTime.set(startTime);
    }

    public UpdateTimeObjectValueConf getEndTime() {
        return endTime.get();
    }

    public void setEndTime(UpdateTimeObjectValueConf endTime) {
        this.endTime.set(endTime);
    }

    public UpdateFrequencyConf getFrequency() {
        return frequency.get();
    }

    public void setFrequency(UpdateFrequencyConf frequency) {
        this.frequency.set(frequency);
    }
}
