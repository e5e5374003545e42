/*
 * Generic key-value store contract with single-key put, get, remove and containment checks, plus
 * all entries as a map.
 */
package com.solberix.spider.common.api.structure.store;

import java.util.Map;

public interface Store<K, V> {
    void put(K k, V v);

    V get(K k);

    void remove(K k);

    Map<K, V> getAll();

    boolean containsKey(K k);
}
