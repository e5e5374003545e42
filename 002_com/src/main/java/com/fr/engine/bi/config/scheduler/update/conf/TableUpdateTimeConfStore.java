/*
 * Keeps one TableUpdateTimeRecordConf per String key in a configuration-backed store, reached
 * through one shared instance that getInstance fetches from ConfigContext.
 */
package com.fr.engine.bi.config.scheduler.update.conf;

import com.fr.config.ConfigContext;
import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;

/**
 * The last and current update time of each table, by table id.
 */
public class TableUpdateTimeConfStore extends AbstractConfStore<String, TableUpdateTimeRecordConf> {
    /**
     * Filled by the first getInstance call and reused after that; volatile makes a reference
     * written by one thread visible to the others.
     */
    private static volatile TableUpdateTimeConfStore instance = null;

    public TableUpdateTimeConfStore() {
        // The base store receives the key and value classes of its entries here.
        super(String.class, TableUpdateTimeRecordConf.class);
    }

    public static TableUpdateTimeConfStore getInstance() {
        // While the field is still null, the instance comes from ConfigContext rather than from a
        // new call to the constructor.
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(TableUpdateTimeConfStore.class);
        }
        return instance;
    }
}
