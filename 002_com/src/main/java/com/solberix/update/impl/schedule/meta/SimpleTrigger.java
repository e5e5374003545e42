/*
 * Holds the settings of a repeating, non-cron trigger: name, group, start and end dates, repeat
 * count and interval. Values arrive through the six-argument constructor, through the nested
 * Builder (whose build calls that constructor), or through the no-argument constructor and
 * setters, which let Jackson fill the object property by property. Unknown JSON properties are
 * skipped when reading, and the two cron members are kept out of JSON. Equality and hash code both
 * leave out the trigger name.
 */
package com.solberix.update.impl.schedule.meta;

import com.fr.stable.AssistUtils;
import com.fr.third.fasterxml.jackson.annotation.JsonIgnore;
import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SimpleTrigger implements CustomTrigger {
    private String triggerName;
    private Date startDate;
    private Date endDate;
    private int repeatCount = 0;

    private long interval = 0;
    private String groupId;

    public SimpleTrigger() {

    }

    /**
     * Parameter order differs from field order: repeat count and interval sit between the two
     * dates, and the group comes last. Positional calls must follow this order, as Builder.build
     * does. Dates are stored by reference, so later changes to a passed Date show up here.
     */
    public SimpleTrigger(String triggerName, Date startDate, int repeatCount, long interval, Date endDate, String triggerGroup) {
        this.triggerName = triggerName;
        this.startDate = startDate;
        this.repeatCount = repeatCount;
        this.interval = interval;
        this.endDate = endDate;
        this.groupId = triggerGroup;
    }

    public void setTriggerName(String triggerName) {
        this.triggerName = triggerName;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Fluent builder in which each with/at method stores one value and returns this. Count and
     * interval default to 0 and the other values to null. build can run repeatedly, and each call
     * gives a new trigger from the current values.
     */
    public static class Builder {
        private int repeatCount = 0;
        private long interval = 0;
        private String triggerName;
        private Date startDate;
        private Date endDate;
        private String triggerGroup;

        public Builder() {

        }

        public Builder withName(String triggerName) {
            this.triggerName = triggerName;
            return this;
        }

        public Builder withRepeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        /**
         * Stores the value as the trigger's interval unchanged, with no unit conversion.
         */
        public Builder withIntervalInMilliseconds(long interval) {
            this.interval = interval;
            return this;
        }

        public Builder startAt(Date date) {
            this.startDate = date;
            return this;
        }

        public Builder endAt(Date date) {
            this.endDate = date;
            return this;
        }

        public Builder withGroup(String triggerGroup) {
            this.triggerGroup = triggerGroup;
            return this;
        }

        public SimpleTrigger build() {
            return new SimpleTrigger(triggerName, startDate, repeatCount, interval, endDate, triggerGroup);
        }
    }

    @Override
    public String getTriggerName() {
        return triggerName;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }


    @Override
    public Date getStartDate() {
        return startDate;
    }

    @Override
    public Date getEndDate() {
        return endDate;
    }

    @Override
    public int getRepeatCount() {
        return repeatCount;
    }

    @Override
    public long getInterval() {
        return interval;
    }


    @JsonIgnore
    @Override
    public boolean isCronTrigger() {
        return false;
    }


    @JsonIgnore
    @Override
    public String getCronExpress() {
        return null;
    }

    @Override
    public boolean equals(Object o) {

        // Compares count, interval, both dates and group but not the trigger name, so triggers
        // that differ only in name are equal. This matches hashCode, which uses the same five
        // fields.
        return (o instanceof SimpleTrigger)
                && AssistUtils.equals(this.repeatCount, ((SimpleTrigger) o).repeatCount)
                && AssistUtils.equals(this.interval, ((SimpleTrigger) o).interval)
                && AssistUtils.equals(this.startDate, ((SimpleTrigger) o).startDate)
                && AssistUtils.equals(this.endDate, ((SimpleTrigger) o).endDate)
                && AssistUtils.equals(this.groupId, ((SimpleTrigger) o).groupId);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(startDate, endDate, repeatCount, interval, groupId);
    }
}
