/*
 * Bridges a ConfStore of info objects E onto an AbstractConfStore of conf objects V. Each value is
 * converted through the subclass's toConf on the way in and toInfo on the way out, while keys pass
 * through unchanged. No state is held besides the wrapped store.
 */
package com.solberix.spider.conf.internalimp.config.store.pack.conf;

import com.solberix.spider.common.api.structure.store.ConfStore;
import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;
import com.solberix.utils.CollectionUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class ConfStoreDelegate<K, V, E> implements
        ConfStore<K, E> {
    private AbstractConfStore<K, V> confStore;

    public ConfStoreDelegate(AbstractConfStore<K, V> confStore) {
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
        // Converts the whole store on every call into a fresh HashMap, so changing the returned
        // map does not change the store's map.
        Map<K, V> confMap = getConfStore().getAllConf();
        Map<K, E> infoMap = new HashMap<>();
        for (Map.Entry<K, V> entry : confMap.entrySet()) {
            infoMap.put(entry.getKey(), toInfo(entry.getValue()));
        }
        return infoMap;
    }

    @Override
    public boolean containsKey(K key) {
        return getConfStore().containsConfKey(key);
    }

    @Override
    public void putAll(Map<K, E> map) {
        // An empty map returns before the store is called, so no empty batch write is issued.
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
     * Converts one value for storage; putAll calls it once per entry.
     */
    abstract protected V toConf(E info);

    abstract protected E toInfo(V conf);

    protected AbstractConfStore<K, V> getConfStore() {
        return confStore;
    }
}
