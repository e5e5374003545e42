/*
 * Describes a schedule driven by a cron expression, with a name, a start and end date and a group
 * id, built either through the nested Builder or through the no-argument constructor and setters.
 * It reports itself as a cron trigger and returns zero for the repeat count and interval used by
 * other trigger kinds, hiding those three values from JSON. Unknown JSON properties are skipped on
 * reading.
 */
package com.solberix.update.impl.schedule.meta;

import com.fr.stable.AssistUtils;
import com.fr.third.fasterxml.jackson.annotation.JsonIgnore;
import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CronTrigger implements CustomTrigger {
    private String cronExpress;
    private String triggerName;
    /**
     * Set to the moment of construction for the no-argument constructor; the private constructor
     * replaces it with whatever the Builder held.
     */
    private Date startDate = new Date();
    private Date endDate;
    private String groupId;

    public CronTrigger() {
    }

    /**
     * Takes the name before the expression, the order build keeps; swapping the two String
     * arguments would still compile but mix them up.
     */
    private CronTrigger(String triggerName, String cronExpress, Date starDate, Date endDate, String groupId) {
        this.cronExpress = cronExpress;
        this.triggerName = triggerName;
        this.startDate = starDate;
        this.endDate = endDate;
        this.groupId = groupId;
    }


    @Override
    public String getCronExpress() {
        return cronExpress;
    }

    @Override
    public String getTriggerName() {
        return triggerName;
    }

    @Override
    public Date getEndDate() {
        return endDate;
    }

    public static class Builder {
        private String cronExpress;
        private String triggerName;
        private Date starDate;
        private Date endDate;
        private String groupId;

        public Builder() {
        }

        public Builder startAt(Date starDate) {
            this.starDate = starDate;
            return this;
        }

        public Builder endAt(Date endDate) {
            this.endDate = endDate;
            return this;
        }

        public Builder withCronExpression(String cronExpress) {
            this.cronExpress = cronExpress;
            return this;
        }

        public Builder withName(String triggerName) {
            this.triggerName = triggerName;
            return this;
        }

        public Builder withGroup(String groupId) {
            this.groupId = groupId;
            return this;
        }

        /**
         * Passes every field as held, nulls included; for example a Builder given only an
         * expression and a name yields a trigger whose start date, end date and group id are all
         * null.
         */
        public CronTrigger build() {
            return new CronTrigger(triggerName, cronExpress, starDate, endDate, groupId);
        }
    }

    @Override
    public Date getStartDate() {
        return this.startDate;
    }

    @Override
    @JsonIgnore
    public int getRepeatCount() {
        return 0;
    }

    @Override
    @JsonIgnore
    public long getInterval() {
        return 0;
    }

    @Override
    @JsonIgnore
    public boolean isCronTrigger() {
        return true;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    public void setCronExpress(String cronExpress) {
        this.cronExpress = cronExpress;
    }

    public void setTriggerName(String triggerName) {
        this.triggerName = triggerName;
    }

    /**
     * Writes the startDate field despite the shorter name, and is the only setter for the value
     * getStartDate returns.
     */
    public void setStarDate(Date starDate) {
        this.startDate = starDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public boolean equals(Object o) {
        // Leaves out triggerName, so two triggers with the same expression, dates and group but
        // different names are equal; hashCode uses the same four fields.
        return o instanceof CronTrigger &&
                AssistUtils.equals(cronExpress, ((CronTrigger) o).cronExpress) &&
                AssistUtils.equals(startDate, ((CronTrigger) o).startDate) &&
                AssistUtils.equals(endDate, ((CronTrigger) o).endDate) &&
                AssistUtils.equals(groupId, ((CronTrigger) o).groupId);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(cronExpress, startDate, endDate, groupId);
    }

    @Override
    public String toString() {
        return "CronTrigger{" +
                "cronExpress='" + cronExpress + '\'' +
                ", triggerName='" + triggerName + '\'' +
                ", starDate=" + startDate +
                ", endDate=" + endDate +
                ", groupId='" + groupId + '\'' +
                '}';
    }
}
