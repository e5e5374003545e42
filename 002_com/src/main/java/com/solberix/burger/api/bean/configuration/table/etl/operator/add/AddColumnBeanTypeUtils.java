package com.solberix.burger.api.bean.configuration.table.etl.operator.add;

/**
 * Type codes of added columns. The unit of a time part column counts as in TimeGroup: 0 year,
 * 1 quarter, 2 month, 3 week, 4 day, 5 hour, 6 minute, 7 second, 8 weekday, 9 year-quarter,
 * 10 year-month, 11 year-week, 12 year-month-day, 13 with hour, 14 with minute, 15 with second,
 * 16 month-day.
 */
public class AddColumnBeanTypeUtils {

    private static final int STRING = 16;
    private static final int NUMBER = 32;
    private static final int DATE = 48;

    /**
     * Single parts are numbers, whole dates (year-month-day and finer) are dates, the other
     * combined parts are text.
     */
    public static int getColumnTypeByTimeGroup(int unit) {
        // Units 0 to 8 give 32, for example month (2). Units 12 to 15 give 48. Units 9 to 11, 16
        // and any out-of-range unit such as -1 fall through to 16.
        if (unit >= 0 && unit <= 8) {
            return NUMBER;
        }
        if (unit >= 12 && unit <= 15) {
            return DATE;
        }
        return STRING;
    }
}
