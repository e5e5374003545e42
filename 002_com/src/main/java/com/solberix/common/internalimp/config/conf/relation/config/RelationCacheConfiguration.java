package com.solberix.common.internalimp.config.conf.relation.config;

import com.solberix.common.internalimp.config.conf.CacheInvalidChecker;

/**
 * A relation configuration whose readers keep one object built from it (the relation tree). Every
 * write marks that object invalid through the cache invalid checker; the reader rebuilds it, stores
 * it with setCachedObject and calls refresh().
 */
public abstract class RelationCacheConfiguration extends AbstractRelationConfiguration {

    private final CacheInvalidChecker cacheInvalidChecker = new CacheInvalidChecker();

    /**
     * Volatile so an object stored by one thread is seen by the others.
     */
    private volatile Object cachedObject;

    public Object getCachedObject() {
        return cachedObject;
    }

    public void setCachedObject(Object cachedObject) {
        this.cachedObject = cachedObject;
    }

    public boolean isCacheInvalid() {
        return cacheInvalidChecker.isInvalid();
    }

    /**
     * Call after setCachedObject, in the order the class comment gives.
     */
    public void refresh() {
        cacheInvalidChecker.refresh();
    }

    public CacheInvalidChecker getCacheInvalidChecker() {
        return cacheInvalidChecker;
    }

    /**
     * The write and the invalidation happen under the checker's lock, the lock a reader holds while
     * it reads the configuration, so a reader sees either both or neither.
     */
    @Override
    protected void update(Runnable write) {
        synchronized (cacheInvalidChecker) {
            super.update(write);
            // Invalidation follows the write, so a reader that rebuilds on seeing it reads the new
            // relations.
            cacheInvalidChecker.invalid();
        }
    }
}
