/*
 * Generic contract for storing a value by key and querying it back.
 */
package com.solberix.ehcache;

public interface CacheContainer<K, V> {

    V query(K key);

    void put(K key, V value);
}
