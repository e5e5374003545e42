/*
 * Config store from String keys to SchedulerConf values, each value holding a whole list of job
 * entities. getInstance obtains the store from ConfigContext on first use and returns the kept one
 * after that.
 */
package com.solberix.update.impl.schedule.config;

import com.fr.config.ConfigContext;
import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;

/**
 * Scheduled update jobs, by scheduler id.
 */
public class DirectSchedulerConfStore extends AbstractConfStore<String, SchedulerConf> {
    private static volatile DirectSchedulerConfStore instance = null;

    public DirectSchedulerConfStore() {
        super(String.class, SchedulerConf.class);
    }

    public static DirectSchedulerConfStore getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(DirectSchedulerConfStore.class);
        }
        return instance;
    }
}
