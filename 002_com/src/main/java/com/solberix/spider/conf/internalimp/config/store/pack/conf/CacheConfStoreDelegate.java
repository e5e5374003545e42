/*
 * Wraps an AbstractCacheMapConfStore so callers work with info objects of type E while the store
 * keeps conf objects of type V, converting each value through the abstract toConf and toInfo.
 * Single-key reads and all writes go straight to the store. Only getAll is served from a converted
 * snapshot, which is rebuilt when the store reports that the version it was taken at is no longer
 * valid.
 */
package com.solberix.spider.conf.internalimp.config.store.pack.conf;

import com.solberix.spider.common.api.structure.store.ConfStore;
import com.solberix.spider.conf.internalimp.config.store.AbstractCacheMapConfStore;
import com.solberix.utils.CollectionUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class CacheConfStoreDelegate<K, V, E> implements
        ConfStore<K, E> {
    /**
     * Converted snapshot of the whole store. It is null until the first getAll, then replaced
     * wholesale by refreshCache and never modified in place.
     */
    private Map<K, E> cacheMap;
    /**
     * Store version captured just before cacheMap was last built.
     */
    private long cacheVersion;
    private AbstractCacheMapConfStore<K, V> confStore;

    public CacheConfStoreDelegate(AbstractCacheMapConfStore<K, V> confStore) {
        this.confStore = confStore;
    }

    @Override
    public void put(K key, E value) {
        getConfStore().putConf(key, toConf(value));
    }

    @Override
    public E get(K key) {
        return toInfo(getConfStore().getConf(key));
    }

    @Override
    public void remove(K key) {
        getConfStore().removeConf(key);
    }

    @Override
    public Map<K, E> getAll() {
        // Writes through this delegate do not touch cacheMap; staleness is detected only by asking
        // the store whether cacheVersion is still valid.
        if ( null==cacheMap || !confStore.isCacheValid(cacheVersion)) {
            refreshCache();
        }
        return cacheMap;
    }

    @Override
    public boolean containsKey(K key) {
        return getConfStore().containsConfKey(key);
    }

    @Override
    public void putAll(Map<K, E> map) {
        if (CollectionUtils.isEmptyMap(map)) {
            return;
        }
        Map<K, V> confMap = new HashMap<>();
        for (Map.Entry<K, E> entry : map.entrySet()) {
            confMap.put(entry.getKey(), toConf(entry.getValue()));
        }
        getConfStore().putAllConf(confMap);
    }

    @Override
    public void removeAll(Collection<K> keySet) {
        getConfStore().removeAllConf(keySet);
    }

    /**
     * The version is read before the rebuild, so a write made meanwhile makes the next getAll
     * rebuild again.
     */
    private void refreshCache(){
        synchronized (this){
            long version = confStore.getVersion();
            // Wrapped read-only because the same map is handed to every getAll caller until the
            // next rebuild.
            cacheMap = Collections.unmodifiableMap(getCacheMap());
            cacheVersion = version;
        }
    }

    private Map<K, E> getCacheMap() {
        Map<K, V> confMap = getConfStore().getAllConf();
        Map<K, E> infoMap = new HashMap<>();
        for (Map.Entry<K, V> entry : confMap.entrySet()) {
            infoMap.put(entry.getKey(), toInfo(entry.getValue()));
        }
        return infoMap;
    }

    abstract protected V toConf(E info);

    abstract protected E toInfo(V conf);

    protected AbstractCacheMapConfStore<K, V> getConfStore() {
        return confStore;
    }
}
