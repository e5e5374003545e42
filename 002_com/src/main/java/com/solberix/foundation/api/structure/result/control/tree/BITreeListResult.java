/*
 * Tree list result with items of generic type T and a hasNext flag.
 */
package com.solberix.foundation.api.structure.result.control.tree;

import com.solberix.foundation.api.structure.result.BIResult;

public interface BITreeListResult<T> extends BIResult {
    boolean hasNext();
    T getItems();
}
