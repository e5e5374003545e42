/*
 * Collects entries into its own HashMap through chained add, addAll and remove calls, treating a
 * null source map as empty.
 */
package com.solberix.utils;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder<K, V> {
    private Map<K, V> map = new HashMap<>();

    public MapBuilder(Map<K, V> map) {
        this.map.putAll(getCheckedMap(map));
    }

    public MapBuilder() {
    }

    private Map<K, V> getCheckedMap(Map<K, V> map) {
        return map == null ? new HashMap<K, V>() : map;
    }

    public MapBuilder<K, V> add(K key, V value) {
        // A repeated key replaces the earlier value.
        map.put(key, value);
        return this;
    }

    public MapBuilder<K, V> addAll(Map<K, V> map) {
        this.map.putAll(getCheckedMap(map));
        return this;
    }

    public Map<K, V> build() {
        // Returns the internal map itself, so later calls on this builder also change a map
        // already returned.
        return map;
    }

    public MapBuilder remove(K key) {
        map.remove(key);
        return this;
    }
}
