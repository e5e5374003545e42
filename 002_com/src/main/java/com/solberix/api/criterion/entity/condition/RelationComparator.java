package com.solberix.api.criterion.entity.condition;

/**
 * How a field of the left table is compared with a field of the right table in a relation;
 * EQUALS_WITH_NULL also matches two nulls.
 */
public enum RelationComparator {
    EQUALS,
    NOT_EQUALS,
    /**
     * Unlike EQUALS, this counts null on both sides as a match.
     */
    EQUALS_WITH_NULL,
    GREATER,
    GREATER_OR_EQUALS,
    LESS,
    LESS_OR_EQUALS
}
