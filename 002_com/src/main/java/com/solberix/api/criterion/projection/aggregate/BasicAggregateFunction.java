package com.solberix.api.criterion.projection.aggregate;

/**
 * The aggregate functions of the engine; the name is what a projection without alias is called by,
 * e.g. "sum(amount)".
 */
public enum BasicAggregateFunction {
    SUM("sum"),
    MAX("max"),
    MIN("min"),
    AVG("avg"),
    COUNT("count"),
    DISTINCT_COUNT("distinct_count"),
    APPROXIMATE_DISTINCT_COUNT("approximate_distinct_count"),
    STANDARD_DEVIATION("standard_deviation"),
    VARIANCE("variance"),
    MEDIAN("median"),
    SUM_SQUARE("sum_square"),
    PERCENTILE("percentile"),
    APPEND("append");

    /**
     * The constant name in lower case, so "sum_square" names SUM_SQUARE in a projection without
     * alias.
     */
    private final String name;

    BasicAggregateFunction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
