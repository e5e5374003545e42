/*
 * One callback per aggregate function kind, so callers can map a function to a result without
 * switching on its name; only percentile carries an argument.
 */
package com.solberix.api.criterion.projection;

public interface AggregateFunctionProjectionVisitor<T> {
    T visitSum();

    T visitMax();

    T visitMin();

    T visitCount();

    T visitDistinctCount();

    T visitStandardDeviation();

    T visitMedian();

    T visitSumSquare();

    T visitVariance();

    T visitAvg();

    T visitStringAppend();

    T visitPercentile(double percentile);

    T visitApproximateDistinctCount();
}
