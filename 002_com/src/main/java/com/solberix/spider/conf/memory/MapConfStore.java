/*
 * ConfStore backed by a synchronized HashMap in which each single call takes the map's lock.
 * Writers ignore null keys and readers treat them as absent, while null values are stored like any
 * other value.
 */
package com.solberix.spider.conf.memory;

import com.solberix.spider.common.api.structure.store.ConfStore;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * In-memory store used by the memory config managers; values are kept as given, not copied.
 */
public class MapConfStore<K, V> implements ConfStore<K, V> {
    private final Map<K, V> map = Collections.synchronizedMap(new HashMap<>());

    @Override
    public void put(K key, V value) {
        if (key != null) {
            map.put(key, value);
        }
    }

    @Override
    public V get(K key) {
        return key == null ? null : map.get(key);
    }

    @Override
    public void remove(K key) {
        if (key != null) {
            map.remove(key);
        }
    }

    @Override
    public Map<K, V> getAll() {
        // Copying iterates the map, and a synchronizedMap locks only single calls, so the lock is
        // held here to keep writers out during the copy.
        synchronized (map) {
            return new HashMap<>(map);
        }
    }

    @Override
    public boolean containsKey(K key) {
        return key != null && map.containsKey(key);
    }

    @Override
    public void putAll(Map<K, V> kvMap) {
        if (kvMap == null) {
            return;
        }
        // Each entry goes through put, so null keys are skipped; the batch is not one locked step,
        // and other threads can see it half applied.
        for (Map.Entry<K, V> entry : kvMap.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void removeAll(Collection<K> keys) {
        if (keys == null) {
            return;
        }
        for (K key : keys) {
            remove(key);
        }
    }
}
