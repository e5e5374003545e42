/*
 * One visit overload per window function family; RankFunction and FetchValueFunction each call
 * their overload from accept(WindowFunctionVisitor), passing themselves, so the visitor picks the
 * behavior without instanceof checks.
 */
package com.solberix.impl.criterion.projection.window.function;

import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.window.function.fetch.FetchValueFunction;
import com.solberix.impl.criterion.projection.window.function.rank.RankFunction;

public interface WindowFunctionVisitor<T> {

    T visit(AggregateBasicFunctionProjection aggregateBasicFunctionProjection);

    T visit(RankFunction rankFunction);

    T visit(FetchValueFunction fetchValueFunction);
}
