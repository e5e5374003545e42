/*
 * Granularities for grouping a time value, from single units like WEEK_DAY to composite keys like
 * YEAR_MONTH_DAY.
 */
package com.solberix.api.operator.common;

public enum TimeGroup {
    YEAR,
    SEASON,
    MONTH,
    WEEK,
    DAY,
    HOUR,
    MINUTE,
    SECOND,
    WEEK_DAY,
    YEAR_SEASON,
    YEAR_MONTH,
    YEAR_WEEK,
    YEAR_MONTH_DAY,
    YEAR_MONTH_DAY_HOUR,
    YEAR_MONTH_DAY_HOUR_MINUTE,
    YEAR_MONTH_DAY_HOUR_MINUTE_SECOND,
    MONTH_DAY
    ;
}
