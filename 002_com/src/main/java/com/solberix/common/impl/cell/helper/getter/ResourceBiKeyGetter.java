/*
 * Supplies an optional value for a pair of keys. CacheResourceSignatureBiKeyGetter implements it.
 */
package com.solberix.common.impl.cell.helper.getter;

import java.util.Optional;

public interface ResourceBiKeyGetter<K1, K2, V> {
    Optional<V> get(K1 key1, K2 key2);
}
