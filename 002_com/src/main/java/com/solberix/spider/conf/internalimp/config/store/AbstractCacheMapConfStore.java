package com.solberix.spider.conf.internalimp.config.store;

/**
 * A configuration store whose readers keep a converted snapshot: every write marks the snapshot
 * invalid, and change() marks it valid again once a reader has rebuilt it.
 */
public abstract class AbstractCacheMapConfStore<K, V> extends AbstractConfStore<K, V> {
    private volatile boolean cacheValid = false;

    protected AbstractCacheMapConfStore(Class<K> keyType, Class<V> valueType) {
        super(keyType, valueType);
    }

    public boolean isCacheValid() {
        return cacheValid;
    }

    public void change() {
        cacheValid = true;
    }

    public void invalidCache() {
        cacheValid = false;
    }

    @Override
    protected void afterUpdate() {
        invalidCache();
    }
}
