/*
 * Adds to DateFilterTransformer a boolean test that takes a DisaggregateBasicFunctionProjection.
 */
package com.solberix.api.criterion.visitor.cast;

import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;

public interface DateCastTransformer<V, R> extends DateFilterTransformer<V, R> {
    boolean isNeedTransfer(DisaggregateBasicFunctionProjection disaggregateBasicFunctionProjection);
}
