/*
 * Keeps entry-info confs by table id in a versioned store, separate from the common and dashboard
 * stores. Writes raise the version, so readers holding converted snapshots can detect staleness
 * with isCacheValid.
 */
package com.solberix.spider.conf.internalimp.config.store.entryinfo.conf;

import com.fr.config.ConfigContext;
import com.solberix.spider.conf.internalimp.config.store.AbstractCacheMapConfStore;
import com.solberix.spider.conf.structure.config.conf.EntryInfoConf;

/**
 * Table definitions (entry infos) of the snapshot configuration, by table id.
 */
public class DirectSnapshotEntryConfStore extends AbstractCacheMapConfStore<String, EntryInfoConf> {
    private static volatile DirectSnapshotEntryConfStore instance = null;

    public DirectSnapshotEntryConfStore() {
        super(String.class, EntryInfoConf.class);
    }

    /**
     * Fetches the instance from the configuration context on the first call and caches it in the
     * volatile field.
     */
    public static DirectSnapshotEntryConfStore getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(DirectSnapshotEntryConfStore.class);
        }
        return instance;
    }
}
