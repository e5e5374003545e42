/*
 * Visitor with one overload per combination form: general, cross join and union.
 */
package com.solberix.api.criterion.entity;

public interface CombinationVisitor<T> {
    T visit(CombinationImpl combination);

    T visit(CrossJoinCombination combination);

    T visit(UnionCombination combination);
}
