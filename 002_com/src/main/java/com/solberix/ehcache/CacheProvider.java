/*
 * Builds ehcache caches by name through the shared ConcurrentCacheManager. AbstractCacheProvider
 * fills in the name, time to live and time to idle, then hands the configuration to a subclass
 * hook that adds a size bound: an entry count in CountCacheProvider, or a share of the JVM maximum
 * heap in MemCacheProvider. The finished configuration goes to addCache, so a name that is already
 * registered returns the existing cache rather than one with these settings.
 */
package com.solberix.ehcache;

import com.fr.third.net.sf.ehcache.Cache;
import com.fr.third.net.sf.ehcache.config.CacheConfiguration;

public interface CacheProvider {
    Cache getCache(String name);

    abstract class AbstractCacheProvider implements CacheProvider {
        private long timeToLiveSeconds;
        private long idleTimeSeconds;

        public AbstractCacheProvider(long timeToLiveSeconds, long idleTimeSeconds) {
            this.timeToLiveSeconds = timeToLiveSeconds;
            this.idleTimeSeconds = idleTimeSeconds;
        }

        @Override
        public Cache getCache(String name) {
            ConcurrentCacheManager cacheManager = ConcurrentCacheManager.getInstance();
            CacheConfiguration cacheConfiguration = new CacheConfiguration();
            cacheConfiguration.setName(name);
            cacheConfiguration.setTimeToLiveSeconds(timeToLiveSeconds);
            cacheConfiguration.setTimeToIdleSeconds(idleTimeSeconds);
            // Runs after the common fields are set, so a subclass sees them and may override them;
            // the returned object, not the argument, is what gets added.
            cacheConfiguration = updateConfiguration(cacheConfiguration);
            return cacheManager.addCache(cacheConfiguration);
        }

        protected abstract CacheConfiguration updateConfiguration(CacheConfiguration configuration);
    }

    class CountCacheProvider extends AbstractCacheProvider {
        private int maxEntriesLocalHeap;

        public CountCacheProvider(int maxEntriesLocalHeap, long timeToLiveSeconds, long idleTimeSeconds) {
            super(timeToLiveSeconds, idleTimeSeconds);
            this.maxEntriesLocalHeap = maxEntriesLocalHeap;
        }

        @Override
        protected CacheConfiguration updateConfiguration(CacheConfiguration configuration) {
            configuration.setMaxEntriesLocalHeap(maxEntriesLocalHeap);
            return configuration;
        }
    }

    class MemCacheProvider extends AbstractCacheProvider {
        /**
         * The relocated library reads its size-of engine under its relocated name.
         */
        private static final String PROP = "com.fr.third.net.sf.ehcache.sizeofengine.";
        private double maxMemPercent;

        public MemCacheProvider(double maxMemPercent, long timeToLiveSeconds, long idleTimeSeconds) {
            super(timeToLiveSeconds, idleTimeSeconds);
            this.maxMemPercent = maxMemPercent;
        }

        @Override
        protected CacheConfiguration updateConfiguration(CacheConfiguration configuration) {
            // The byte limit is maxMemory times the share, truncated: a 4294967296-byte maximum at
            // 0.001 gives 4294967.
            configuration.setMaxBytesLocalHeap((long) ((double) Runtime.getRuntime().maxMemory() * maxMemPercent));
            // Points the size-of engine property for this manager and cache name at
            // FlashSizeOfEngine; it is set before getCache passes the configuration to the
            // manager.
            System.setProperty(getKey(configuration.getName()), FlashSizeOfEngine.class.getName());
            return configuration;
        }

        private String getKey(String cacheName) {
            // Prefix plus the manager name plus the cache name, e.g.
            // "com.fr.third.net.sf.ehcache.sizeofengine.DIRECT_DEFAULT_CACHE.orders".
            StringBuilder stringBuilder = new StringBuilder(PROP).
                    append("DIRECT_DEFAULT_CACHE").append(".");
            stringBuilder.append(cacheName);
            return stringBuilder.toString();
        }
    }
}
