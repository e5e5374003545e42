/*
 * Gathers one update schedule: a task name, two int codes for type and state, and the start, end
 * and frequency objects, each of which holds its own code and value. Equality walks down through
 * all three nested objects and their values, so two settings match only when every nested field
 * matches too, and hashCode combines the same six fields so the two stay consistent.
 */
package com.solberix.burger.api.bean.configuration.update.setting;

import java.io.Serializable;
import java.util.Objects;

/**
 * When a table's data is updated: from startTime to endTime at frequency; state tells whether the
 * schedule is on.
 */
public class UpdateTimeSetting implements Serializable {

    private String taskName;
    private int type;
    private int state;
    /**
     * The three parts start null and are stored by reference; since equals and hashCode read
     * through them, changing a nested object after the setting is used as a hash set entry or map
     * key changes its hash and the entry can no longer be found.
     */
    private UpdateStartTime startTime;
    private UpdateEndTime endTime;
    private UpdateFrequency frequency;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public UpdateStartTime getStartTime() {
        return startTime;
    }

    public void setStartTime(UpdateStartTime startTime) {
        this.startTime = startTime;
    }

    public UpdateEndTime getEndTime() {
        return endTime;
    }

    public void setEndTime(UpdateEndTime endTime) {
        this.endTime = endTime;
    }

    public UpdateFrequency getFrequency() {
        return frequency;
    }

    public void setFrequency(UpdateFrequency frequency) {
        this.frequency = frequency;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UpdateTimeSetting that = (UpdateTimeSetting) o;
        return Objects.equals(taskName, that.taskName)
                && type == that.type
                && state == that.state
                && Objects.equals(startTime, that.startTime)
                && Objects.equals(endTime, that.endTime)
                && Objects.equals(frequency, that.frequency);
    }

    @Override
    public int hashCode() {
        return Objects.hash(taskName, type, state, startTime, endTime, frequency);
    }
}
