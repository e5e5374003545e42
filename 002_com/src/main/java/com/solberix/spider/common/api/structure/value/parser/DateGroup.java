package com.solberix.spider.common.api.structure.value.parser;

import java.util.Calendar;

/**
 * The units a date slot can span, coarsest first, with the Calendar field each one stands on.
 */
public enum DateGroup {
    YEAR(Calendar.YEAR),
    /**
     * Calendar has no quarter field, so QUARTER stands on MONTH and valueOf and start work the
     * quarter out from the month.
     */
    QUARTER(Calendar.MONTH),
    MONTH(Calendar.MONTH),
    WEEK(Calendar.WEEK_OF_YEAR),
    DAY(Calendar.DAY_OF_MONTH),
    HOUR(Calendar.HOUR_OF_DAY),
    MINUTE(Calendar.MINUTE),
    SECOND(Calendar.SECOND);

    private final int calendarField;

    DateGroup(int calendarField) {
        this.calendarField = calendarField;
    }

    public int getCalendarField() {
        return calendarField;
    }

    /**
     * The first instant of the unit the calendar lies in.
     */
    public Calendar start(Calendar time) {
        Calendar start = (Calendar) time.clone();
        // Milliseconds are cleared for every unit; SECOND gets nothing else.
        start.set(Calendar.MILLISECOND, 0);
        // The cases fall through on purpose: each unit also clears every finer field below it. The
        // guards keep the quarter rounding and the week step to their own unit only.
        switch (this) {
            case YEAR:
                start.set(Calendar.MONTH, Calendar.JANUARY);
            case QUARTER:
                if (this == QUARTER) {
                    // Months count from 0, so May (4) gives 4 / 3 * 3 = 3, April.
                    start.set(Calendar.MONTH, start.get(Calendar.MONTH) / 3 * 3);
                }
            case MONTH:
                start.set(Calendar.DAY_OF_MONTH, 1);
            case WEEK:
                if (this == WEEK) {
                    // Depends on the calendar's locale, and may move the start back into the
                    // previous month or year.
                    start.set(Calendar.DAY_OF_WEEK, start.getFirstDayOfWeek());
                }
            case DAY:
                start.set(Calendar.HOUR_OF_DAY, 0);
            case HOUR:
                start.set(Calendar.MINUTE, 0);
            case MINUTE:
                start.set(Calendar.SECOND, 0);
            default:
                return start;
        }
    }

    /**
     * The last millisecond of the unit the calendar lies in.
     */
    public Calendar end(Calendar time) {
        // The end is the start of the next unit less 1 ms: for February in a leap year, the 29th
        // at 23:59:59.999.
        Calendar end = start(time);
        switch (this) {
            case YEAR:
                end.add(Calendar.YEAR, 1);
                break;
            case QUARTER:
                end.add(Calendar.MONTH, 3);
                break;
            case MONTH:
                end.add(Calendar.MONTH, 1);
                break;
            case WEEK:
                end.add(Calendar.WEEK_OF_YEAR, 1);
                break;
            case DAY:
                end.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case HOUR:
                end.add(Calendar.HOUR_OF_DAY, 1);
                break;
            case MINUTE:
                end.add(Calendar.MINUTE, 1);
                break;
            default:
                end.add(Calendar.SECOND, 1);
                break;
        }
        end.add(Calendar.MILLISECOND, -1);
        return end;
    }

    /**
     * The number of the unit the calendar lies in: the year, the quarter (1-4), the month (1-12),
     * the week of the year, the day of the month, the hour, minute or second.
     */
    public int valueOf(Calendar time) {
        switch (this) {
            case QUARTER:
                // Months count from 0: May (4) gives 4 / 3 + 1 = 2.
                return time.get(Calendar.MONTH) / 3 + 1;
            case MONTH:
                return time.get(Calendar.MONTH) + 1;
            default:
                // WEEK follows the locale's week numbering; DAY is the day of the month, not of
                // the year.
                return time.get(calendarField);
        }
    }
}
