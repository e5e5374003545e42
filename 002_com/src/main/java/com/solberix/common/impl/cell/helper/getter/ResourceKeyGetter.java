/*
 * Supplies an optional value for one key. Both single-key cache getters implement it.
 */
package com.solberix.common.impl.cell.helper.getter;

import java.util.Optional;

public interface ResourceKeyGetter<K, V> {
    Optional<V> get(K key);
}
