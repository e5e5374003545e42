/*
 * Single-key version of the signature cache. Each key is mapped to a signature, and the lookup
 * function runs only when that signature has no cached Optional. Later keys with the same
 * signature receive the first stored result.
 */
package com.solberix.common.impl.cell.helper.getter;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public class CacheResourceSignatureKeyGetter<K, SIGNATURE, V> implements ResourceKeyGetter<K, V> {
    private final Function<K, Optional<V>> function;
    private final Function<K, SIGNATURE> signatureFunction;
    private Map<SIGNATURE, Optional<V>> cached = new HashMap<>();

    public CacheResourceSignatureKeyGetter(Function<K, Optional<V>> function, Function<K, SIGNATURE> signatureFunction) {
        this.function = function;
        this.signatureFunction = signatureFunction;
    }

    @Override
    public Optional<V> get(K key) {
        // Computed on every call, including cache hits.
        SIGNATURE signature = signatureFunction.apply(key);
        Optional<V> value = cached.get(signature);
        // Absent results are cached as empty Optionals, so a repeated miss does not call the
        // function again.
        if (null == value) {
            value = function.apply(key);
            cached.put(signature, value);
        }
        return value;
    }
}
