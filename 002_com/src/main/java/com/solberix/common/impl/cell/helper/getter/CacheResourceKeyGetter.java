/*
 * Memoizes a key-to-Optional function in a HashMap. The function is called once per distinct key,
 * and later calls return the stored Optional.
 */
package com.solberix.common.impl.cell.helper.getter;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public class CacheResourceKeyGetter<K, V> implements ResourceKeyGetter<K, V> {
    private final Function<K, Optional<V>> function;
    private Map<K, Optional<V>> cached = new HashMap<>();

    public CacheResourceKeyGetter(@NotNull Function<K, Optional<V>> function) {
        this.function = function;
    }

    @Override
    public Optional<V> get(K key) {
        Optional<V> value = cached.get(key);
        // A missing map entry reads as null. A stored empty Optional is not null, so a "not found"
        // result is cached as well and the function is not called again for that key.
        if (null == value) {
            value = function.apply(key);
            cached.put(key, value);
        }
        return value;
    }
}
