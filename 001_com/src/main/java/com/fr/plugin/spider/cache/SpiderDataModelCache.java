/*
 * Process-wide store of built data models keyed by DataModelKey, holding at most about 100
 * entries, each dropped after 30 minutes without access.
 */
package com.fr.plugin.spider.cache;

import com.fr.general.data.DataModel;
import com.fr.third.guava.cache.Cache;
import com.fr.third.guava.cache.CacheBuilder;

import java.util.concurrent.TimeUnit;

public class SpiderDataModelCache {

    private static Cache<DataModelKey, DataModel> lru = CacheBuilder.newBuilder()
            .concurrencyLevel(Runtime.getRuntime().availableProcessors())
            .expireAfterAccess(30, TimeUnit.MINUTES)
            .maximumSize(100)
            .build();

    /**
     * Empty body; calling it only forces class initialisation, which builds the cache.
     */
    public static void load() {}

    public static DataModel getDataModel(DataModelKey key) {
        // Null means miss, expiry or eviction.
        return lru.getIfPresent(key);
    }

    public static void put(DataModelKey key, DataModel dataModel) {
        lru.put(key, dataModel);
    }
}
