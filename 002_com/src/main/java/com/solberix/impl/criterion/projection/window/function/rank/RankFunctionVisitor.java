/*
 * One overload per concrete RankFunction subclass, each reached through that subclass's accept.
 */
package com.solberix.impl.criterion.projection.window.function.rank;

public interface RankFunctionVisitor<T> {
    T visit(Rank rank);

    T visit(RowNumber rowNumber);

    T visit(DenseRank denseRank);
    T visit(PercentRank percentRank);
}
