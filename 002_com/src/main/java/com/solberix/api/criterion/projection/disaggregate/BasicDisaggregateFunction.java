package com.solberix.api.criterion.projection.disaggregate;

/**
 * The row-wise (date part) functions of the engine; the name is what a projection without alias is
 * called by, e.g. "year(orderDate)".
 */
public enum BasicDisaggregateFunction {
    YEAR("year"),
    YEAR_OF_DATE("year_of_date"),
    MONTH("month"),
    DATE("date"),
    DAY("day"),
    HOUR("hour"),
    MINUTE("minute"),
    SECOND("second"),
    SEASON("season"),
    WEEK("week"),
    WEEK_COUNT("week_count"),
    YEAR_MONTH("year_month"),
    DATE_HOUR("date_hour"),
    DATE_HOUR_MINUTE("date_hour_minute"),
    DATE_HOUR_MINUTE_SECOND("date_hour_minute_second"),
    TIMESTAMP("timestamp"),
    YEAR_SEASON("year_season"),
    YEAR_WEEKCOUNT("year_weekcount"),
    DAY_IN_YEAR("day_in_year"),
    MONTH_DAY("month_day");

    /**
     * The constant name in lower case, used when a projection without alias is named, e.g.
     * "year_month(orderDate)".
     */
    private final String name;

    BasicDisaggregateFunction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
