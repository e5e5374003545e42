package com.solberix.spider.conf.memory;

import com.solberix.spider.conf.structure.config.store.ConfPersistStore;

/**
 * In-memory stand-in of a persistent store: entries live as long as the store object.
 */
public class MapConfPersistStore<K, V> extends MapConfStore<K, V> implements ConfPersistStore<K, V> {
}
