/*
 * Reports true when a projection is an aggregate basic function whose function is distinct count
 * or median; every other projection gives false.
 */
package com.solberix.impl.criterion.projection;

import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;

public class HasDistinctVisitor extends AbstractProjectionVisitor {

    @Override
    public Boolean visit(AggregateBasicFunctionProjection projection) {
        return projection.acceptAggregate(new InnerVisitor());
    }

    /**
     * Median counts here as well as distinct count.
     */
    class InnerVisitor extends AbstractAggregateFunctionProjectionVisitor {
        @Override
        public Boolean visitDistinctCount() {
            return true;
        }

        @Override
        public Boolean visitMedian() {
            return true;
        }
    }
}
