/*
 * Nine date parts, including ISO year and week variants, for summary grouping.
 */
package com.solberix.constant;

public enum SummaryDateGroupType {
    YEAR,
    ISO_YEAR,
    QUARTER,
    MONTH,
    WEEK_COUNT,
    ISO_WEEK_COUNT,
    WEEKDAY,
    DAY_OF_MONTH,
    DAY_OF_YEAR,
}
