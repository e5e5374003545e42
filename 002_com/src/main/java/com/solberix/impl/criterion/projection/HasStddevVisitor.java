/*
 * Reports true only for an aggregate basic function projection whose function is standard
 * deviation. Every other projection and function gives false, and nested projections are not
 * searched.
 */
package com.solberix.impl.criterion.projection;

import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;

public class HasStddevVisitor extends AbstractProjectionVisitor {
    @Override
    public Boolean visit(AggregateBasicFunctionProjection projection) {
        return projection.acceptAggregate(new InnerVisitor());
    }

    class InnerVisitor extends AbstractAggregateFunctionProjectionVisitor {
        @Override
        public Boolean visitStandardDeviation() {
            return true;
        }
    }
}
