/*
 * Converts a value of type V into R and reports a Type.
 */
package com.solberix.api.criterion.visitor.cast;

import com.solberix.constant.Type;

public interface DateFilterTransformer<V, R> {
    R transform(V value);

    Type getValueType();

}
