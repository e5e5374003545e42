/*
 * Holds field-info confs by table id, apart from the common and dashboard field stores. Every
 * write raises the store version, so converted snapshots built before it fail isCacheValid.
 */
package com.solberix.spider.conf.internalimp.config.store.fieldinfo.conf;

import com.fr.config.ConfigContext;
import com.solberix.common.internalimp.config.conf.fieldinfo.FieldInfoConf;
import com.solberix.spider.conf.internalimp.config.store.AbstractCacheMapConfStore;

/**
 * Field infos of the snapshot configuration, by table id.
 */
public class DirectSnapshotFieldConfStore extends AbstractCacheMapConfStore<String, FieldInfoConf> {
    private static volatile DirectSnapshotFieldConfStore instance = null;

    public DirectSnapshotFieldConfStore() {
        super(String.class, FieldInfoConf.class);
    }

    /**
     * The first call fetches the instance from the configuration context, and later calls return
     * the cached reference.
     */
    public static DirectSnapshotFieldConfStore getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(DirectSnapshotFieldConfStore.class);
        }
        return instance;
    }
}
