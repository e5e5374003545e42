/*
 * Keeps field-info confs by table id in a versioned store. Each write that reaches the
 * configuration raises the version, so a reader compares its snapshot's version with isCacheValid
 * before reusing it.
 */
package com.solberix.spider.conf.internalimp.config.store.fieldinfo.conf;

import com.fr.config.ConfigContext;
import com.solberix.common.internalimp.config.conf.fieldinfo.FieldInfoConf;
import com.solberix.spider.conf.internalimp.config.store.AbstractCacheMapConfStore;

/**
 * Field infos of the dashboard analysis configuration, by table id.
 */
public class DirectDashBoardFieldConfStore extends AbstractCacheMapConfStore<String, FieldInfoConf> {
    private static volatile DirectDashBoardFieldConfStore instance = null;

    public DirectDashBoardFieldConfStore() {
        super(String.class, FieldInfoConf.class);
    }

    /**
     * Lazily looks up the shared instance in the configuration context, then reuses the volatile
     * reference.
     */
    public static DirectDashBoardFieldConfStore getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(DirectDashBoardFieldConfStore.class);
        }
        return instance;
    }
}
