/*
 * Wraps a supplier so its value is computed on first get and reused after that. The result is
 * stored as an Optional, so a null from the supplier is kept as empty and does not trigger another
 * call.
 */
package com.solberix.common.impl.cell.helper.getter;

import java.util.Optional;
import java.util.function.Supplier;

public class CacheResourceGetter<T> implements ResourceGetter<T> {
    private final Supplier<T> supplier;
    private Optional<T> cached;

    public CacheResourceGetter(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    @Override
    public Optional<T> get() {
        // A null field means nothing has been loaded yet. An empty Optional counts as loaded.
        if (null == cached) {
            cached = Optional.ofNullable(supplier.get());
        }
        return cached;
    }
}
