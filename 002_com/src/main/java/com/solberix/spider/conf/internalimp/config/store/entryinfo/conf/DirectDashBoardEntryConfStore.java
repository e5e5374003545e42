/*
 * Holds entry-info confs keyed by table id in a versioned store. Each write that reaches the
 * configuration raises the version, so a reader whose snapshot was built at an older version gets
 * false from isCacheValid and must rebuild.
 */
package com.solberix.spider.conf.internalimp.config.store.entryinfo.conf;

import com.fr.config.ConfigContext;
import com.solberix.spider.conf.internalimp.config.store.AbstractCacheMapConfStore;
import com.solberix.spider.conf.structure.config.conf.EntryInfoConf;

/**
 * Table definitions (entry infos) of the dashboard analysis configuration, by table id.
 */
public class DirectDashBoardEntryConfStore extends AbstractCacheMapConfStore<String, EntryInfoConf> {
    private static volatile DirectDashBoardEntryConfStore instance = null;

    public DirectDashBoardEntryConfStore() {
        super(String.class, EntryInfoConf.class);
    }

    /**
     * Lazily obtains the shared instance from the configuration context and keeps it in the
     * volatile field for later calls.
     */
    public static DirectDashBoardEntryConfStore getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(DirectDashBoardEntryConfStore.class);
        }
        return instance;
    }
}
