/*
 * Turns absolute date parts into a SingleDateSlotValue. The setters store parts, and build clears
 * a calendar, sets each given part from year down to second, and lets the last given part choose
 * the DateGroup. The result is legal only when a year was given.
 */
package com.solberix.spider.common.api.structure.value.parser;

import java.util.Calendar;

/**
 * Builds a fixed date from its parts. A part left at UNSET is not given: it takes its first
 * value (January, the 1st, midnight), a missing year the current one. The finest part given is
 * the unit the built slot spans.
 */
public class StaticDateValue {
    /**
     * Marks a part as not given; DynamicDateValue reuses it, so both builders read parts the same
     * way.
     */
    public static final int UNSET = -2147483641;

    private int year = UNSET;
    private int quarter = UNSET;
    private int month = UNSET;
    private int day = UNSET;
    private int hour = UNSET;
    private int minute = UNSET;
    private int second = UNSET;

    public void setYear(int year) {
        this.year = year;
    }

    public void setQuarter(int quarter) {
        this.quarter = quarter;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public SingleDateSlotValue build() {
        Calendar calendar = Calendar.getInstance();
        boolean legal = year != UNSET;
        DateGroup group = DateGroup.YEAR;
        // Clearing zeroes every field, so any part not given falls to its first value instead of
        // taking the current time's.
        calendar.clear();
        calendar.set(Calendar.YEAR, legal ? year : Calendar.getInstance().get(Calendar.YEAR));
        if (quarter != UNSET) {
            // Quarters count from 1, so quarter 3 gives month index 6, July. A month set below
            // overrides this.
            calendar.set(Calendar.MONTH, (quarter - 1) * 3);
            group = DateGroup.QUARTER;
        }
        if (month != UNSET) {
            calendar.set(Calendar.MONTH, month - 1);
            group = DateGroup.MONTH;
        }
        if (day != UNSET) {
            calendar.set(Calendar.DAY_OF_MONTH, day);
            group = DateGroup.DAY;
        }
        if (hour != UNSET) {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            group = DateGroup.HOUR;
        }
        if (minute != UNSET) {
            calendar.set(Calendar.MINUTE, minute);
            group = DateGroup.MINUTE;
        }
        if (second != UNSET) {
            calendar.set(Calendar.SECOND, second);
            group = DateGroup.SECOND;
        }
        // Forces the calendar to compute its time from the set fields now, so out-of-range parts
        // are resolved before the value is handed on.
        calendar.getTimeInMillis();
        return new SingleDateSlotValue(calendar, group, legal);
    }
}
