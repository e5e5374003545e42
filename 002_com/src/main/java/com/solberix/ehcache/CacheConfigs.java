/*
 * Derives cache sizing from the system configuration. A static initializer checks the three memory
 * percentages and splits each among the CacheInfo constants of its level. Static getters then hand
 * those shares, entry counts, and idle and live times to the factory that builds each cache. Heap
 * size and time-to-live for a single CacheConfiguration follow a fallback chain from the
 * tree-specific setting to the general setting to the caller's default.
 */
package com.solberix.ehcache;

import com.solberix.config.SystemConfigManager;
import com.fr.stable.StringUtils;
import com.fr.third.guava.base.Preconditions;
import com.fr.third.net.sf.ehcache.config.CacheConfiguration;

import java.util.NoSuchElementException;

public class CacheConfigs {

    public static final String CACHE_MANAGER_NAME = "DIRECT_DEFAULT_CACHE";
    public static final double CACHE_COMMON_MEM = 0.001d;
    /**
     * 1 * 60 * 5 is 300 seconds; the live time below works out to 600.
     */
    public static final long CACHE_COMMON_IDLE_SECONDS = 1 * 60 * 5;
    public static final long CACHE_COMMON_LIVE_SECONDS = 1 * 60 * 10;
    public static final String TREE_CACHE_NAME = "TREE_CACHE";
    public static final String CROSS_TAB_CACHE_NAME = "CROSS_TAB_CACHE";
    public static final String STRING_CONTROL_TREE_CACHE_NAME = "STRING_CONTROL_TREE_CACHE";
    public static final String FIELD_CACHE_NAME = "FIELD_CACHE";
    public static final String GROUP_PAGING_CACHE_NAME = "GROUP_PAGING_CACHE";
    public static final String DETAIL_PAGING_CACHE_NAME = "DETAIL_PAGING_CACHE";
    public static final String CROSS_PAGING_CACHE_NAME = "CROSS_PAGING_CACHE";
    public static final String SQL_ENCODING_CACHE_NAME = "SQL_ENCODING_CACHE";
    public static String LARGE_SUFFIX = "_large";
    public static String LITTLE_SUFFIX = "_little";

    /**
     * Multiplier on the configured heap count for caches whose name ends with LITTLE_SUFFIX. For
     * example, a configured 500 gives 5000.
     */
    public static int LITTLE_COUNT_TIMES = 10;
    protected static double smallPercent;
    protected static double middlePercent;
    protected static double largePercent;
    protected static int littleCount;
    protected static int largeCount;

    static {
        // Guava throws IllegalArgumentException when a check fails, which aborts class
        // initialization. Later uses of this class then fail, as does CacheFactory, whose
        // initializer calls it.
        Preconditions.checkArgument(SystemConfigManager.getSystemConfig().getCacheSmallMemPercent() > 0, "mem value of small cache must be positive");
        Preconditions.checkArgument(SystemConfigManager.getSystemConfig().getCacheMiddleMemPercent() > 0, "mem value of middle cache must be positive");
        Preconditions.checkArgument(
                SystemConfigManager.getSystemConfig().getCacheLargeMemPercent() > 0, "mem value of large cache must be positive");
        Preconditions.checkArgument((SystemConfigManager.getSystemConfig().getCacheSmallMemPercent()
                + SystemConfigManager.getSystemConfig().getCacheMiddleMemPercent()
                + SystemConfigManager.getSystemConfig().getCacheLargeMemPercent()
        ) < 1.0d, "sum value of cache mem must be less than 1");

        // Each level's share is divided evenly among the CacheInfo constants of that level.
        // GLOBAL_CACHE is the only LARGE constant, so a large percentage of 0.3 stays 0.3; two
        // LARGE constants would get 0.15 each.
        smallPercent = SystemConfigManager.getSystemConfig().getCacheSmallMemPercent() / positiveCount(CacheInfoSupplier.MemLevel.SMALL);
        middlePercent = SystemConfigManager.getSystemConfig().getCacheMiddleMemPercent() / positiveCount(CacheInfoSupplier.MemLevel.MIDDLE);
        largePercent = SystemConfigManager.getSystemConfig().getCacheLargeMemPercent() / positiveCount(CacheInfoSupplier.MemLevel.LARGE);
        largeCount = SystemConfigManager.getSystemConfig().getCacheHeap();
        littleCount = SystemConfigManager.getSystemConfig().getCacheHeap() * LITTLE_COUNT_TIMES;
    }

    /**
     * A value of -1 means unset. The tree-specific heap wins over the general heap, which wins
     * over defaultValue; getCacheLiveSecondsByConfig applies the same chain to seconds.
     */
    private static int getCacheHeapByConfig(int defaultValue) {
        int treeCacheHeap = SystemConfigManager.getSystemConfig().getTreeCacheHeap();
        int cacheHeap = SystemConfigManager.getSystemConfig().getCacheHeap();
        int heap;
        if (treeCacheHeap != -1) {
            // 优
            heap = treeCacheHeap;
        } else if (cacheHeap != -1) {
            // 良
            heap = cacheHeap;
        } else {
            // 差
            heap = defaultValue;
        }
        return heap;
    }

    private static long getCacheLiveSecondsByConfig(long defaultValue) {
        long treeCacheSeconds = SystemConfigManager.getSystemConfig().getTreeCacheSeconds();
        long cacheSeconds = SystemConfigManager.getSystemConfig().getCacheSeconds();
        long seconds;
        if (treeCacheSeconds != -1) {
            // 优
            seconds = treeCacheSeconds;
        } else if (cacheSeconds != -1) {
            // 良
            seconds = cacheSeconds;
        } else {
            // 差
            seconds = defaultValue;
        }
        return seconds;
    }


    /**
     * The second argument serves only as the fallback time-to-live. This method sets time-to-live
     * but no time-to-idle.
     */
    public static CacheConfiguration getCacheConfiguration(int treeCacheMaxEntriesLocalHeap,
                                                           long treeCacheTimeToIdleSeconds, String treeCacheName) {
        int heap = getCacheHeapByConfig(treeCacheMaxEntriesLocalHeap);
        long seconds = getCacheLiveSecondsByConfig(treeCacheTimeToIdleSeconds);
        CacheConfiguration configuration = new CacheConfiguration(treeCacheName, heap);
        configuration.setTimeToLiveSeconds(seconds);
        return configuration;
    }


    private static int positiveCount(CacheInfoSupplier.MemLevel memLevel) {
        int count = 0;
        for (CacheInfo cacheInfo : CacheInfo.values()) {
            if (cacheInfo.memLevel() == memLevel) {
                count++;
            }
        }
        // Returns 1 for a level with no constants, so the static initializer never divides by
        // zero; with the shown constants, SMALL and MIDDLE take this path.
        return count == 0 ? 1 : count;
    }


    public static boolean useCache() {
        try {
            // A non-empty useCache system property overrides the configuration. Boolean.valueOf
            // yields true only for "true" in any letter case, so "yes" turns caching off. Any
            // exception, such as a SecurityException from getProperty, falls back to the
            // configured flag.
            String use = System.getProperty("useCache");
            if (!StringUtils.isEmpty(use)) {
                return Boolean.valueOf(use);
            }
            return SystemConfigManager.getSystemConfig().isUseCache();
        } catch (Exception e) {
            return SystemConfigManager.getSystemConfig().isUseCache();
        }
    }


    public static double getMemPercent(CacheInfo name) {
        switch (name.memLevel()) {
            case SMALL:
                return smallPercent;
            case MIDDLE:
                return middlePercent;
            case LARGE:
                return largePercent;
            case NONE:
                return CacheProperties.NONE_MEM;
            default:
                throw new NoSuchElementException("no cache name:" + name.get());
        }
    }

    // 获取缓存空闲多长时间算无用
    public static long getIdleTime(CacheInfo name) {
        // The argument is ignored: every cache gets the same configured idle seconds.
        return SystemConfigManager.getSystemConfig().getCacheIdleSeconds();
    }


    // 获取缓存的生命周期
    public static long getLiveTime(CacheInfo name) {
        // Likewise ignores the argument and returns the general cache seconds for every cache.
        return SystemConfigManager.getSystemConfig().getCacheSeconds();
    }

    // 获取缓存容量
    public static int getCacheCount(CacheInfo name) {
        // For example, BI_CACHE and BI_PAGE_CACHE do not end with "_little", so both get
        // largeCount, the configured heap count.
        if (name.get().endsWith(LITTLE_SUFFIX)) {
            return littleCount;
        } else {
            return largeCount;
        }
    }
}
