/*
 * Supplies an optional value with no arguments. CacheResourceGetter implements it by memoizing a
 * supplier.
 */
package com.solberix.common.impl.cell.helper.getter;

import java.util.Optional;

public interface ResourceGetter<T> {
    Optional<T> get();
}
