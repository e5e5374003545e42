/*
 * Cron kind of stored job trigger: adds one cron expression string, null until set, to the name,
 * group and period kept by CustomTriggerConf.
 */
package com.fr.engine.bi.config.scheduler.entity.conf;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;

/**
 * Stored cron trigger.
 */
public class CronTriggerConf extends CustomTriggerConf {
    private Conf<String> cronExpress = Holders.simple((String) null);

    public String getCronExpress() {
        return cronExpress.get();
    }

    public void setCronExpress(String cronExpress) {
        this.cronExpress.set(cronExpress);
    }
}
