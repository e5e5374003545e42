/*
 * Adds bulk insertion from a map and bulk removal by key to the basic key-value store.
 */
package com.solberix.spider.common.api.structure.store;

import java.util.Collection;
import java.util.Map;

public interface ConfStore<K, V> extends Store<K,V> {

    void putAll(Map<K, V> kvMap);

    void removeAll(Collection<K> keys);
}
