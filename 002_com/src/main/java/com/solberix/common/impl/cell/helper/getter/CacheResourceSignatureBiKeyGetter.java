/*
 * Caches a two-argument lookup under a signature computed from both arguments. Argument pairs that
 * yield the same signature share one cached result. The signature function runs on every call; the
 * value function runs only on a cache miss.
 */
package com.solberix.common.impl.cell.helper.getter;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;

public class CacheResourceSignatureBiKeyGetter<K1, K2, SIGNATURE, V> implements ResourceBiKeyGetter<K1, K2, V> {
    private final BiFunction<K1, K2, Optional<V>> function;
    private final BiFunction<K1, K2, SIGNATURE> signatureFunction;
    /**
     * Entries are keyed by signature, not by the original arguments, and are never removed.
     */
    private Map<SIGNATURE, Optional<V>> cached = new HashMap<>();

    public CacheResourceSignatureBiKeyGetter(BiFunction<K1, K2, Optional<V>> function, BiFunction<K1, K2, SIGNATURE> signatureFunction) {
        this.function = function;
        this.signatureFunction = signatureFunction;
    }

    @Override
    public Optional<V> get(K1 key1, K2 key2) {
        SIGNATURE signature = signatureFunction.apply(key1, key2);
        Optional<V> value = cached.get(signature);
        // Example: if the signature ignores key2, get(a, x) followed by get(a, y) returns the
        // value computed for (a, x), because the first pair to reach a signature fills its entry.
        if (null == value) {
            value = function.apply(key1, key2);
            cached.put(signature, value);
        }
        return value;
    }
}
