/*
 * Stores field-info confs by table id with versioning. A put or remove of a non-null key is a
 * configuration change that bumps the version and clears the engine's cached results.
 */
package com.solberix.spider.conf.internalimp.config.store.fieldinfo.conf;

import com.fr.config.ConfigContext;
import com.solberix.common.internalimp.config.conf.fieldinfo.FieldInfoConf;
import com.solberix.spider.conf.internalimp.config.store.AbstractCacheMapConfStore;

/**
 * Field infos of the common configuration, by table id.
 */
public class DirectFieldConfStore extends AbstractCacheMapConfStore<String, FieldInfoConf> {
    private static volatile DirectFieldConfStore instance = null;

    public DirectFieldConfStore() {
        super(String.class, FieldInfoConf.class);
    }

    /**
     * Obtained from the configuration context on first use and cached in the volatile field.
     */
    public static DirectFieldConfStore getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(DirectFieldConfStore.class);
        }
        return instance;
    }
}
