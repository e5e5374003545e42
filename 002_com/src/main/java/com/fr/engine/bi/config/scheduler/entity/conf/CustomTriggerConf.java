/*
 * Abstract base of the stored job triggers, with CronTriggerConf and SimpleTriggerConf as
 * subclasses. It keeps the trigger name, the group id and a start and end date, each in a config
 * holder that starts at null.
 */
package com.fr.engine.bi.config.scheduler.entity.conf;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;

import java.util.Date;

/**
 * Stored trigger of a scheduled job: its name, group and active period.
 */
public abstract class CustomTriggerConf extends UniqueKey {
    private Conf<String> triggerName = Holders.simple((String) null);
    private Conf<String> groupId = Holders.simple((String) null);
    /**
     * Both dates stay null until set, so code reading the period must allow for a trigger with no
     * start or no end.
     */
    private Conf<Date> startDate = Holders.simple((Date) null);
    private Conf<Date> endDate = Holders.simple((Date) null);

    public String getTriggerName() {
        return triggerName.get();
    }

    public void setTriggerName(String triggerName) {
        this.triggerName.set(triggerName);
    }

    public String getGroupId() {
        return groupId.get();
    }

    public void setGroupId(String groupId) {
        this.groupId.set(groupId);
    }

    public Date getStartDate() {
        return startDate.get();
    }

    public void setStartDate(Date startDate) {
        this.startDate.set(startDate);
    }

    public Date getEndDate() {
        return endDate.get();
    }

    public void setEndDate(Date endDate) {
        this.endDate.set(endDate);
    }
}
