/*
 * Rebuilds an aggregate function projection around a new inner projection. The caller passes the
 * original node and the replacement inner, then calls acceptAggregate on the original, which picks
 * the visit matching its function kind; that visit calls the same-named BaseProjections factory
 * with the new inner and the original's alias and type. The original's own inner projection is
 * never read, and an instance holds one node's data, so a new one is needed per node.
 */
package com.solberix.api.criterion.visitor;

import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.projection.AggregateFunctionProjectionVisitor;
import com.solberix.api.criterion.projection.aggregate.AggregateFunctionProjection;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;

public class ReplaceAggregateFunctionProjectionVisitor implements AggregateFunctionProjectionVisitor<AggregateFunctionProjection> {
    /**
     * Source of the alias and type copied onto the rebuilt node.
     */
    private AggregateFunctionProjection originProjection;
    /**
     * Already transformed; used unchanged as the new function's input.
     */
    private DisaggregateProjection replaceInnerProjection;

    public ReplaceAggregateFunctionProjectionVisitor(AggregateFunctionProjection originProjection, DisaggregateProjection replaceInnerProjection) {
        this.originProjection = originProjection;
        this.replaceInnerProjection = replaceInnerProjection;
    }

    @Override
    public AggregateBasicFunctionProjection visitSum() {
        // Example: sum(fieldA) named total, with replacement fieldB, becomes sum(fieldB) still
        // named total and keeping sum's type.
        return BaseProjections.sum(replaceInnerProjection, originProjection.getAlias(), originProjection.getType());
    }

    @Override
    public AggregateBasicFunctionProjection visitMax() {
        return BaseProjections.max(replaceInnerProjection, originProjection.getAlias(), originProjection.getType());
    }

    @Override
    public AggregateBasicFunctionProjection visitMin() {
        return BaseProjections.min(replaceInnerProjection, originProjection.getAlias(), originProjection.getType());
    }

    @Override
    public AggregateBasicFunctionProjection visitCount() {
        // count, avg and stringAppend take the type before the alias, unlike the other factories
        // here; keep each call's argument order when editing.
        return BaseProjections.count(replaceInnerProjection, originProjection.getType(), originProjection.getAlias());
    }

    @Override
    public AggregateBasicFunctionProjection visitDistinctCount() {
        return BaseProjections.distinctCount(replaceInnerProjection, originProjection.getAlias(), originProjection.getType());
    }

    @Override
    public AggregateBasicFunctionProjection visitStandardDeviation() {
        return BaseProjections.standardDeviation(replaceInnerProjection, originProjection.getAlias(), originProjection.getType());
    }

    @Override
    public AggregateBasicFunctionProjection visitMedian() {
        return BaseProjections.median(replaceInnerProjection, originProjection.getAlias(), originProjection.getType());
    }

    @Override
    public AggregateBasicFunctionProjection visitSumSquare() {
        return BaseProjections.sumSquare(replaceInnerProjection, originProjection.getAlias(), originProjection.getType());
    }

    @Override
    public AggregateBasicFunctionProjection visitVariance() {
        return BaseProjections.variance(replaceInnerProjection, originProjection.getAlias(), originProjection.getType());
    }

    @Override
    public AggregateBasicFunctionProjection visitAvg() {
        return BaseProjections.avg(replaceInnerProjection, originProjection.getType(), originProjection.getAlias());
    }

    @Override
    public AggregateBasicFunctionProjection visitStringAppend() {
        return BaseProjections.stringAppend(replaceInnerProjection, originProjection.getType(), originProjection.getAlias());
    }

    @Override
    public AggregateBasicFunctionProjection visitPercentile(double percentile) {
        // The percentile value comes from the dispatch, not from originProjection, so
        // visitPercentile(0.9) rebuilds a 0.9 percentile over the new inner.
        return BaseProjections.percentile(replaceInnerProjection, originProjection.getAlias(), originProjection.getType(), percentile);
    }

    /**
     * Declared to return the wider AggregateFunctionProjection, unlike the other visits, which
     * return AggregateBasicFunctionProjection.
     */
    @Override
    public AggregateFunctionProjection visitApproximateDistinctCount() {
        return BaseProjections.approximateDistinctCount(replaceInnerProjection, originProjection.getAlias(), originProjection.getType());
    }
}
