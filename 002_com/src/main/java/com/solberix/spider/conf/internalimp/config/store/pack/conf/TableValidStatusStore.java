/*
 * Stores a status string per table id in the platform configuration. Writes are configuration
 * changes that clear the engine's cached results, and null ids are ignored.
 */
package com.solberix.spider.conf.internalimp.config.store.pack.conf;

import com.fr.config.ConfigContext;
import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;

/**
 * Valid status of each table of the common configuration, by table id.
 */
public class TableValidStatusStore extends AbstractConfStore<String, String> {
    private static volatile TableValidStatusStore instance = null;

    public TableValidStatusStore() {
        super(String.class, String.class);
    }

    /**
     * Lazily fetched from the configuration context and kept in the volatile field.
     */
    public static TableValidStatusStore getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(TableValidStatusStore.class);
        }
        return instance;
    }
}
