package com.solberix.config.platform.week;

import com.fr.config.DayOfWeek;

import java.util.Calendar;

/**
 * Converts the platform's first-day-of-week setting into java.util.Calendar day numbers.
 */
public class CalendarUtils {

    /**
     * The Calendar constant of the given day; no setting means Monday.
     */
    public static int week2CalendarDays(DayOfWeek dayOfWeek) {
        if (dayOfWeek == null) {
            return Calendar.MONDAY;
        }
        // Matched by constant name. Any name not listed, MONDAY included, yields Monday.
        switch (dayOfWeek.name()) {
            case "SUNDAY":
                return Calendar.SUNDAY;
            case "TUESDAY":
                return Calendar.TUESDAY;
            case "WEDNESDAY":
                return Calendar.WEDNESDAY;
            case "THURSDAY":
                return Calendar.THURSDAY;
            case "FRIDAY":
                return Calendar.FRIDAY;
            case "SATURDAY":
                return Calendar.SATURDAY;
            default:
                return Calendar.MONDAY;
        }
    }
}
