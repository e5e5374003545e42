package com.solberix.spider.conf.structure.config.store;

import com.solberix.spider.common.api.structure.store.ConfStore;

/**
 * A store whose entries are kept by the platform configuration (or, in memory, for its lifetime)
 * and are read back as they were put.
 */
public interface ConfPersistStore<K, V> extends ConfStore<K, V> {
}
