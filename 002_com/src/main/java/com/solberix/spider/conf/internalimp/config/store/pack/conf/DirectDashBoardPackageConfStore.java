/*
 * Persists package-info confs by package id in a versioned store. Each write raises the version,
 * so a reader's snapshot built earlier fails isCacheValid and must be rebuilt from getAllConf.
 */
package com.solberix.spider.conf.internalimp.config.store.pack.conf;

import com.fr.config.ConfigContext;
import com.solberix.common.internalimp.config.conf.pack.PackageInfoConf;
import com.solberix.spider.conf.internalimp.config.store.AbstractCacheMapConfStore;

/**
 * Business packages of the dashboard analysis configuration, by package id.
 */
public class DirectDashBoardPackageConfStore extends AbstractCacheMapConfStore<String, PackageInfoConf> {
    private static volatile DirectDashBoardPackageConfStore instance = null;

    public DirectDashBoardPackageConfStore() {
        super(String.class, PackageInfoConf.class);
    }

    /**
     * The first call obtains the instance from the configuration context, and later calls reuse
     * it.
     */
    public static DirectDashBoardPackageConfStore getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(DirectDashBoardPackageConfStore.class);
        }
        return instance;
    }
}
