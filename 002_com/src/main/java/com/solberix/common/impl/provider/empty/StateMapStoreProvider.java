/*
 * Keeps state stores in memory, in two maps keyed by namespace: one for values and one for expiry
 * times. getStore looks up or creates both per-namespace maps and returns an anonymous StatusStore
 * over them. getCleanableStore returns the same kind of store. Expired entries are not deleted;
 * each read checks the expiry map and hides keys whose time has passed.
 */
package com.solberix.common.impl.provider.empty;

import com.solberix.common.api.provider.StateStoreProvider;
import com.solberix.utils.CollectionUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class StateMapStoreProvider implements StateStoreProvider {

    /**
     * Namespace to a ConcurrentHashMap of key to value.
     */
    private Map<String, Object> store = new ConcurrentHashMap<>();
    /**
     * Namespace to a ConcurrentHashMap of key to expiry time, in epoch milliseconds.
     */
    private Map<String, Object> timeOut = new ConcurrentHashMap<>();

    @Override
    public <V extends Serializable> StatusStore<V> getStore(String nameSpace) {
        Map<String, V> storeMap = getStoreMap(nameSpace, store);
        Map<String, Long> timeOutMap = getStoreMap(nameSpace, timeOut);
        return new StatusStore<V>() {
            @Override
            public void put(String key, V value) {
                storeMap.put(key, value);
                // Drops any earlier expiry, so a plain put makes the key permanent again.
                timeOutMap.remove(key);
            }

            @Override
            public void put(String key, V value, int timeOut) {
                storeMap.put(key, value);
                // timeOut is in milliseconds. For example, a put at time 1000 with timeOut 500
                // stores an expiry of 1500.
                timeOutMap.put(key, System.currentTimeMillis()+timeOut);
            }

            @Override
            public V get(String key) {
                if(isTimeAvailable(key)) {
                    return storeMap.get(key);
                }
                return null;
            }

            @Override
            public void remove(String key) {
                storeMap.remove(key);
                timeOutMap.remove(key);
            }

            @Override
            public Map<String, V> getAll() {
                // With no expiring keys in this namespace a plain copy is enough; otherwise only
                // keys that are still live are copied.
                if(CollectionUtils.isEmptyMap(timeOutMap)) {
                    return new HashMap<>(storeMap);
                }
                return storeMap.keySet()
                        .stream()
                        .filter(this::isTimeAvailable)
                        .collect(Collectors.toMap(i -> i, storeMap::get));
            }

            @Override
            public boolean containsKey(String key) {
                if(isTimeAvailable(key)) {
                    return storeMap.containsKey(key);
                }
                return false;
            }

            @Override
            public boolean isEmpty() {
                if(CollectionUtils.isEmptyMap(timeOutMap)) {
                    return storeMap.isEmpty();
                }
                return getAll().isEmpty();
            }

            @Override
            public void clear() {
                storeMap.clear();
                timeOutMap.clear();
            }

            private boolean isTimeAvailable(String key) {
                Long timeOutMillis = timeOutMap.get(key);
                // A key with no expiry is always live. One with an expiry is live only strictly
                // before it, so with expiry 1500, get returns null at 1500 or later.
                return null == timeOutMillis || System.currentTimeMillis() < timeOutMillis;
            }
        };
    }

    @Override
    public <V extends Serializable> StatusStore<V> getCleanableStore(String nameSpace) {
        return getStore(nameSpace);
    }

    @NotNull
    private synchronized <V extends Serializable> Map<String, V> getStoreMap(String nameSpace, Map<String, Object> store) {
        Map<String, V> mapStore = (Map<String, V>) store.get(nameSpace);
        if (null == mapStore) {
            mapStore = new ConcurrentHashMap<>();
            store.put(nameSpace, mapStore);
        }
        return mapStore;
    }
}
