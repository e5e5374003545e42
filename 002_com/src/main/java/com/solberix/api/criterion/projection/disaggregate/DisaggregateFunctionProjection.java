/*
 * A disaggregate projection made of one function over a disaggregate input; acceptDisaggregate
 * lets a visitor branch on the function kind, such as year or month.
 */
package com.solberix.api.criterion.projection.disaggregate;

import com.solberix.api.criterion.projection.DisaggregateFunctionProjectionVisitor;
import com.solberix.api.criterion.projection.Function;

public interface DisaggregateFunctionProjection extends DisaggregateProjection, Function<DisaggregateProjection> {
    <T> T acceptDisaggregate(DisaggregateFunctionProjectionVisitor<T> visitor);
}
