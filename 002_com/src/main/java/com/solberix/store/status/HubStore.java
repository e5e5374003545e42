/*
 * Key-value store contract with string keys, offering single-entry access, a full snapshot map,
 * emptiness checks and clearing.
 */
package com.solberix.store.status;

import java.util.Map;

/**
 * @param <V>
 */
public interface HubStore<V> {

    void put(String key, V value);

    V get(String key);

    void remove(String key);

    Map<String, V> getAll();

    boolean containsKey(String key);

    boolean isEmpty();

    void clear();
}
