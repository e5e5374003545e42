/*
 * Marks an aggregate projection made of one function over a disaggregate input; acceptAggregate
 * hands a visitor the function kind, such as sum or count.
 */
package com.solberix.api.criterion.projection.aggregate;

import com.solberix.api.criterion.projection.AggregateFunctionProjectionVisitor;
import com.solberix.api.criterion.projection.Function;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;

public interface AggregateFunctionProjection extends AggregateProjection, Function<DisaggregateProjection> {
    <T> T acceptAggregate(AggregateFunctionProjectionVisitor<T> visitor);
}
