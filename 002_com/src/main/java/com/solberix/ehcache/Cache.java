/*
 * Adapts an ehcache Cache to CacheOperate by forwarding each call unchanged. Writes are therefore
 * synchronous, and an element is visible to get once put returns.
 */
package com.solberix.ehcache;

import com.fr.third.net.sf.ehcache.CacheException;
import com.fr.third.net.sf.ehcache.Element;
import com.fr.third.net.sf.ehcache.config.CacheConfiguration;

import java.util.List;

public class Cache implements CacheOperate {
    private com.fr.third.net.sf.ehcache.Cache cache;

    public Cache(com.fr.third.net.sf.ehcache.Cache cache) {
        this.cache = cache;
    }

    @Override
    public boolean put(Element element) throws CacheException {
        // Reports true whenever ehcache's put returns without throwing. Unlike AsyncCache, it
        // never reports a dropped element.
        cache.put(element);
        return true;
    }

    @Override
    public Element get(Object o) throws IllegalStateException, CacheException {
        return cache.get(o);
    }

    @Override
    public List getKeys() throws IllegalStateException, CacheException {
        return cache.getKeys();
    }

    @Override
    public boolean isKeyInCache(Object key) {
        return cache.isKeyInCache(key);
    }

    @Override
    public boolean remove(Object key) throws IllegalStateException {
        return cache.remove(key);
    }

    @Override
    public int getSize() throws IllegalStateException, CacheException {
        return cache.getSize();
    }

    @Override
    public CacheConfiguration getCacheConfiguration() {
        return cache.getCacheConfiguration();
    }
}
