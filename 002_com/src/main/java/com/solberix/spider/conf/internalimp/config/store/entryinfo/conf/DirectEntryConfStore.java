/*
 * Persists entry-info confs by table id in a versioned cache-map store. A write with a non-null
 * key bumps the version after the configuration change, which outdates every snapshot built before
 * it.
 */
package com.solberix.spider.conf.internalimp.config.store.entryinfo.conf;

import com.fr.config.ConfigContext;
import com.solberix.spider.conf.internalimp.config.store.AbstractCacheMapConfStore;
import com.solberix.spider.conf.structure.config.conf.EntryInfoConf;

/**
 * Table definitions (entry infos) of the common configuration, by table id.
 */
public class DirectEntryConfStore extends AbstractCacheMapConfStore<String, EntryInfoConf> {
    private static volatile DirectEntryConfStore instance = null;

    public DirectEntryConfStore() {
        super(String.class, EntryInfoConf.class);
    }

    /**
     * Lazily fetched from the configuration context, then reused through the volatile field.
     */
    public static DirectEntryConfStore getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(DirectEntryConfStore.class);
        }
        return instance;
    }
}
