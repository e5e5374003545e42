/*
 * Keeps package-info confs keyed by package id in a versioned cache-map store. A write with a
 * non-null key bumps the version once the configuration change has run.
 */
package com.solberix.spider.conf.internalimp.config.store.pack.conf;

import com.fr.config.ConfigContext;
import com.solberix.common.internalimp.config.conf.pack.PackageInfoConf;
import com.solberix.spider.conf.internalimp.config.store.AbstractCacheMapConfStore;

/**
 * Business packages of the common configuration, by package id.
 */
public class DirectPackageConfStore extends AbstractCacheMapConfStore<String, PackageInfoConf> {
    private static volatile DirectPackageConfStore instance = null;

    public DirectPackageConfStore() {
        super(String.class, PackageInfoConf.class);
    }

    /**
     * Looked up once in the configuration context, then returned from the volatile field.
     */
    public static DirectPackageConfStore getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(DirectPackageConfStore.class);
        }
        return instance;
    }
}
