/*
 * Holds package-info confs by package id, separate from the common and dashboard package stores.
 * Writes raise the version, which lets snapshot readers detect that they are stale.
 */
package com.solberix.spider.conf.internalimp.config.store.pack.conf;

import com.fr.config.ConfigContext;
import com.solberix.common.internalimp.config.conf.pack.PackageInfoConf;
import com.solberix.spider.conf.internalimp.config.store.AbstractCacheMapConfStore;

/**
 * Business packages of the snapshot configuration, by package id.
 */
public class DirectSnapshotPackageConfStore extends AbstractCacheMapConfStore<String, PackageInfoConf> {
    private static volatile DirectSnapshotPackageConfStore instance = null;

    public DirectSnapshotPackageConfStore() {
        super(String.class, PackageInfoConf.class);
    }

    /**
     * Fetches the instance lazily from the configuration context and caches it.
     */
    public static DirectSnapshotPackageConfStore getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(DirectSnapshotPackageConfStore.class);
        }
        return instance;
    }
}
