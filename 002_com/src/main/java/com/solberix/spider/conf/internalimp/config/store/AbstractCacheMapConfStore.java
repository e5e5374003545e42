package com.solberix.spider.conf.internalimp.config.store;

/**
 * A configuration store whose readers keep a converted snapshot: every write moves the store to a
 * new version, and a reader rebuilds its snapshot when the version it was built at is outdated, so
 * several readers of one store each see every write.
 */
public abstract class AbstractCacheMapConfStore<K, V> extends AbstractConfStore<K, V> {
    /**
     * Volatile, so a reader on another thread sees a new version without taking the lock.
     */
    private volatile long version = 0;

    protected AbstractCacheMapConfStore(Class<K> keyType, Class<V> valueType) {
        super(keyType, valueType);
    }

    public long getVersion() {
        return version;
    }

    public boolean isCacheValid(long snapshotVersion) {
        return snapshotVersion == version;
    }

    @Override
    protected synchronized void afterUpdate() {
        version++;
    }
}
