/*
 * Builds one cache per CacheInfo constant when the class loads and hands them out through static
 * getters. Each cache's properties come from CacheConfigs, and the provider then picks a
 * count-bounded or memory-bounded ehcache. Constants of memory level NONE get a synchronous Cache;
 * all others get one wrapped in AsyncCache. Many getters return the same two stores, so callers of
 * different getters share one key space.
 */
package com.solberix.ehcache;

import com.solberix.config.SystemConfigManager;
import com.solberix.utils.CompareUtils;
import com.fr.third.guava.base.Preconditions;

import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

public class CacheFactory {

    protected static Map<CacheInfo, CacheOperate> cachePool = new ConcurrentHashMap<CacheInfo, CacheOperate>();

    static {
        // With the shown constants, GLOBAL_CACHE (LARGE) becomes asynchronous and PAGE_CACHE
        // (NONE) stays synchronous.
        for (CacheInfo cacheInfo : CacheInfo.values()) {
            if (cacheInfo.memLevel() == CacheInfoSupplier.MemLevel.NONE) {
                cachePool.put(cacheInfo, new Cache(createCache(build(cacheInfo))));
            } else {
                cachePool.put(cacheInfo, new AsyncCache(new Cache(createCache(build(cacheInfo)))));
            }
        }
    }

    protected static CacheProperties build(CacheInfo cacheInfo) {
        // Global strategy is always true here, so createCacheProvider reads the strategy from the
        // system configuration rather than from these properties.
        return CacheProperties.createBuilder()
                .setName(cacheInfo.get())
                .setEntityCount(CacheConfigs.getCacheCount(cacheInfo))
                .setGlobalStrategy(true)
                .setIdleTime(CacheConfigs.getIdleTime(cacheInfo))
                .setLiveTime(CacheConfigs.getLiveTime(cacheInfo))
                .setMemPercent(CacheConfigs.getMemPercent(cacheInfo))
                .build();
    }


    protected static CacheOperate get(CacheInfo cacheInfo) {
        Preconditions.checkArgument(cacheInfo != null);
        // A null argument fails the Preconditions check with IllegalArgumentException. A key
        // absent from the pool raises NoSuchElementException.
        if (cachePool.containsKey(cacheInfo)) {
            return cachePool.get(cacheInfo);
        }
        throw new NoSuchElementException("no cache name:" + cacheInfo.get());
    }


    protected static com.fr.third.net.sf.ehcache.Cache createCache(CacheProperties cacheProperties) {
        CacheProvider cacheProvider = createCacheProvider(cacheProperties);
        // Looks up the ehcache by the configured name in a provider built from these same
        // properties.
        return cacheProvider.getCache(cacheProperties.getName());
    }


    protected static CacheProvider createCacheProvider(CacheProperties cacheProperties) {
        String s;
        if (cacheProperties.isGlobalStrategy()) {
            s = SystemConfigManager.getSystemConfig().getCacheStrategy();
        } else {
            s = cacheProperties.getStrategy();
        }
        // A case-insensitive "count" selects an entry-count bound. Any other strategy uses a
        // memory bound, unless the properties ask to avoid memory sizing, in which case the count
        // bound is used as well.
        if (CompareUtils.isEqual("count", s.toLowerCase())) {
            return new CacheProvider.CountCacheProvider(cacheProperties.getEntityCount(), cacheProperties.getLiveTime(), cacheProperties.getIdleTime());
        } else {
            if (cacheProperties.avoidMem()) {
                return new CacheProvider.CountCacheProvider(cacheProperties.getEntityCount(), cacheProperties.getLiveTime(), cacheProperties.getIdleTime());
            } else {
                return new CacheProvider.MemCacheProvider(cacheProperties.getMemPercent(), cacheProperties.getLiveTime(), cacheProperties.getIdleTime());
            }
        }
    }


    public static CacheOperate getCache() {
        return get(CacheInfo.GLOBAL_CACHE);
    }

    /**
     * The three paging getters all return the same PAGE_CACHE store.
     */
    public static CacheOperate getGroupPagingCache() {
        return get(CacheInfo.PAGE_CACHE);
    }


    public static CacheOperate getDetailPagingCache() {
        return get(CacheInfo.PAGE_CACHE);
    }

    public static CacheOperate getCrossPagingCache() {
        return get(CacheInfo.PAGE_CACHE);
    }


    /**
     * Every getter from here to clearAll returns the GLOBAL_CACHE store.
     */
    public static CacheOperate getTreeCache() {
        return getCache();
    }

    public static CacheOperate getCrossTabCache() {
        return getCache();
    }

    public static CacheOperate getStringControlTreeCache() {
        return getCache();
    }

    public static CacheOperate getSqlEncodingCache() {
        return getCache();
    }

    public static CacheOperate getDataModelGroupCache() {
        return getCache();
    }

    public static CacheOperate getDataModelDetailCache() {
        return getCache();
    }

    public static CacheOperate getDataModelSourceCache() {
        return getCache();
    }

    public static CacheOperate getDataModelTextControllerCache() {
        return getCache();
    }

    public static CacheOperate getDataModelPermissionCache() {
        return getCache();
    }

    public static CacheOperate getDataModelRelationCache() {
        return getCache();
    }

    public static void clearAll() {
        for (CacheOperate cacheOperate : cachePool.values()) {
            // Removes each store's entries key by key, using its current key list. Elements still
            // waiting in an AsyncCache deque are not listed yet, so they are written after this
            // returns.
            for (Object key : cacheOperate.getKeys()) {
                cacheOperate.remove(key);
            }
        }
    }
}
