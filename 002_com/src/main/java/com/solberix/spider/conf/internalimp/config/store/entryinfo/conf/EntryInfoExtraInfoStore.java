/*
 * Maps table ids to extra-info confs in a versioned cache-map store. After each write the version
 * is incremented, so a snapshot built from an earlier version no longer passes isCacheValid.
 */
package com.solberix.spider.conf.internalimp.config.store.entryinfo.conf;

import com.fr.config.ConfigContext;
import com.solberix.common.internalimp.config.conf.extra.EntryInfoExtraInfoConf;
import com.solberix.spider.conf.internalimp.config.store.AbstractCacheMapConfStore;

/**
 * Extra information of table definitions, by table id.
 */
public class EntryInfoExtraInfoStore extends AbstractCacheMapConfStore<String, EntryInfoExtraInfoConf> {
    private static volatile EntryInfoExtraInfoStore instance = null;

    public EntryInfoExtraInfoStore() {
        super(String.class, EntryInfoExtraInfoConf.class);
    }

    /**
     * The instance comes from the configuration context once and is reused afterwards.
     */
    public static EntryInfoExtraInfoStore getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(EntryInfoExtraInfoStore.class);
        }
        return instance;
    }
}
