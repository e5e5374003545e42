/*
 * Process-wide holder of one ehcache CacheManager named DIRECT_DEFAULT_CACHE, created in a static
 * initializer and reached through getInstance or its alias create. Its methods forward to that
 * manager; getCacheOrCreate adds double-checked creation, so a missing cache is built once per key
 * from a configuration the caller supplies.
 */
package com.solberix.ehcache;

import com.fr.third.net.sf.ehcache.Cache;
import com.fr.third.net.sf.ehcache.CacheManager;
import com.fr.third.net.sf.ehcache.config.CacheConfiguration;
import com.fr.third.net.sf.ehcache.config.Configuration;

public class ConcurrentCacheManager {

    private static ConcurrentCacheManager ourInstance = new ConcurrentCacheManager();
    private static CacheManager cacheManager;

    static {
        cacheManager = new CacheManager(getCacheManagerConfig());
    }

    private ConcurrentCacheManager() {
    }

    public static ConcurrentCacheManager create() {
        return getInstance();
    }

    private static Configuration getCacheManagerConfig() {
        Configuration configuration = new Configuration()
                .name("DIRECT_DEFAULT_CACHE");
        return configuration;
    }

    public static ConcurrentCacheManager getInstance() {
        return ourInstance;
    }

    public Cache addCache(CacheConfiguration cacheConfiguration) {
        // addCacheIfAbsent keeps the first cache registered under a name and returns it, so a
        // later configuration with the same name is dropped.
        return (Cache) cacheManager.addCacheIfAbsent(new Cache(cacheConfiguration));
    }

    public Cache getCache(String s) {
        return cacheManager.getCache(s);
    }

    public boolean cacheExists(String name) {
        return cacheManager.cacheExists(name);
    }

    public String[] getAllCacheNames() {
        return cacheManager.getCacheNames();
    }


    /**
     * 因为创建Cache开销比较大，要求线程安全且尽可能少地创建Cache
     * 将创建Cache的工作转移到缓存管理里面，让缓存管理来做这个事情
     * 缓存管理会创建出可用的Cache
     * 该步骤是原子性的，即保证同一个对象只创建一次。
     */
    public Cache getCacheOrCreate(CacheKeyFactory.CacheKey key, CacheCreator cacheCreator) {
        // The unlocked check serves the common case where the cache exists. The second check
        // inside the lock stops a thread that waited on the same key object from adding the cache
        // again. Locking is per key instance, so equal keys held as different objects are not
        // serialized; addCacheIfAbsent then keeps one cache.
        if (!isCacheExist(key)) {
            synchronized (key) {
                if (!isCacheExist(key)) {
                    initCache(key, cacheCreator);
                }
            }

        }
        return getExistCache(key);
    }


    private void initCache(CacheKeyFactory.CacheKey key, CacheCreator cacheCreator) {
        if (cacheCreator == null) {
            return;
        }
        addCache(cacheCreator.createCache(key.getName()));
    }

    public String[] getCacheNames() {
        return cacheManager.getCacheNames();
    }

    private Cache getExistCache(CacheKeyFactory.CacheKey key) {
        return getCache(key.getName());
    }

    private boolean isCacheExist(CacheKeyFactory.CacheKey key) {
        return getExistCache(key) != null;
    }

    public void clearAll() {
        cacheManager.clearAll();
    }


    public interface CacheCreator {
        CacheConfiguration createCache(String uuid);
    }

}
