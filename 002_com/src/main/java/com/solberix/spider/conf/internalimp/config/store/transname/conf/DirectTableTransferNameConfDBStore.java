/*
 * Config store whose keys and values are both plain strings, so each value is a bare string rather
 * than a conf object like the field store's TableFieldTransferNameConf. getInstance takes it from
 * ConfigContext once and reuses the kept instance.
 */
package com.solberix.spider.conf.internalimp.config.store.transname.conf;

import com.fr.config.ConfigContext;
import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;

/**
 * Translated table names, by table alias.
 */
public class DirectTableTransferNameConfDBStore extends AbstractConfStore<String, String> {
    private static volatile DirectTableTransferNameConfDBStore instance = null;

    public DirectTableTransferNameConfDBStore() {
        super(String.class, String.class);
    }

    public static DirectTableTransferNameConfDBStore getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(DirectTableTransferNameConfDBStore.class);
        }
        return instance;
    }
}
