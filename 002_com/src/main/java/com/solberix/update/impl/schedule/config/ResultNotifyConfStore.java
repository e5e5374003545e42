/*
 * Config store from String keys to ResultNotifyConf values. The first getInstance call fetches it
 * through ConfigContext and stores it in the volatile field for the calls that follow.
 */
package com.solberix.update.impl.schedule.config;

import com.fr.config.ConfigContext;
import com.fr.engine.bi.config.scheduler.notify.conf.ResultNotifyConf;
import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;

/**
 * Update result notification settings, by id.
 */
public class ResultNotifyConfStore extends AbstractConfStore<String, ResultNotifyConf> {
    private static volatile ResultNotifyConfStore instance = null;

    public ResultNotifyConfStore() {
        super(String.class, ResultNotifyConf.class);
    }

    public static ResultNotifyConfStore getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(ResultNotifyConfStore.class);
        }
        return instance;
    }
}
