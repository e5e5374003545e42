/*
 * Base visitor over aggregate function kinds that answers false for every kind, including every
 * percentile. A subclass overrides only the functions it wants to detect, which makes the visitor
 * a yes/no check for those functions. The inner visitors of the Has visitors work this way.
 */
package com.solberix.impl.criterion.projection;

import com.solberix.api.criterion.projection.AggregateFunctionProjectionVisitor;

public class AbstractAggregateFunctionProjectionVisitor implements AggregateFunctionProjectionVisitor<Boolean> {
    @Override
    public Boolean visitSum() {
        return false;
    }

    @Override
    public Boolean visitMax() {
        return false;
    }

    @Override
    public Boolean visitMin() {
        return false;
    }

    @Override
    public Boolean visitCount() {
        return false;
    }

    @Override
    public Boolean visitDistinctCount() {
        return false;
    }

    @Override
    public Boolean visitStandardDeviation() {
        return false;
    }

    @Override
    public Boolean visitMedian() {
        return false;
    }

    @Override
    public Boolean visitSumSquare() {
        return false;
    }

    @Override
    public Boolean visitVariance() {
        return false;
    }

    @Override
    public Boolean visitAvg() {
        return false;
    }

    @Override
    public Boolean visitStringAppend() {
        return false;
    }

    @Override
    public Boolean visitPercentile(double percentile) {
        // The percentile argument is ignored here; an override can use it to test for a particular
        // percentile.
        return false;
    }

    @Override
    public Boolean visitApproximateDistinctCount() {
        return false;
    }
}
