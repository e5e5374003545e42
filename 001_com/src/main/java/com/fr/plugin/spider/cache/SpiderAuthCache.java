/*
 * Process-wide, in-memory store of condition lists keyed by AuthKey, reached only through static
 * methods. An entry is dropped after 30 minutes without access, or evicted once about 100 entries
 * are held, so a caller must be ready to rebuild and put again.
 */
package com.fr.plugin.spider.cache;

import com.solberix.api.criterion.condition.Condition;
import com.fr.third.guava.cache.Cache;
import com.fr.third.guava.cache.CacheBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SpiderAuthCache {

    private static Cache<AuthKey, List<Condition>> lru = CacheBuilder.newBuilder()
            .concurrencyLevel(Runtime.getRuntime().availableProcessors())
            .expireAfterAccess(30, TimeUnit.MINUTES)
            .maximumSize(100)
            .build();

    /**
     * Empty body; calling it only forces class initialisation, which builds the cache ahead of
     * first use.
     */
    public static void load() {}

    public static List<Condition> getAuthConditionList(AuthKey authKey) {
        // Returns null on a miss, including after an entry has expired or been evicted.
        return lru.getIfPresent(authKey);
    }

    public static void put(AuthKey authKey, List<Condition> conditionList) {
        lru.put(authKey, conditionList);
    }

    public static long size() {
        return lru.size();
    }
}
