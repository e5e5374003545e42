/*
 * Turns offsets from the current day into a legal SingleDateSlotValue. The setters only store
 * parts. build starts at midnight today, applies each given offset from year down to work days,
 * and lets the last given part choose the DateGroup the slot spans. Each build reads the clock
 * again, so one object yields different dates on different days.
 */
package com.solberix.spider.common.api.structure.value.parser;

import java.util.Calendar;

/**
 * Builds a date relative to today: each part is an offset (e.g. year -1 is last year, month 0 this
 * month), a part left at UNSET is not given, and work days skip Saturdays and Sundays. The finest
 * part given is the period meant; position END_POSITION means its last day, any other position
 * its first day.
 */
public class DynamicDateValue {
    public static final int UNSET = StaticDateValue.UNSET;
    public static final int END_POSITION = 2;

    private int year = UNSET;
    private int quarter = UNSET;
    private int month = UNSET;
    private int week = UNSET;
    private int day = UNSET;
    private int workDay = UNSET;
    /**
     * Defaults to 0, which picks the first day of the period; only END_POSITION picks the last.
     */
    private int position;
    private Integer period;

    public void setYear(int year) {
        this.year = year;
    }

    public void setQuarter(int quarter) {
        this.quarter = quarter;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setWorkDay(int workDay) {
        this.workDay = workDay;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public SingleDateSlotValue build() {
        Calendar calendar = DateGroup.DAY.start(Calendar.getInstance());
        // Stays null only when no part is given. Each later part overwrites it, so the finest
        // given part wins: year -1 with month 2 spans a month.
        DateGroup group = null;
        if (year != UNSET) {
            calendar.add(Calendar.YEAR, year);
            group = DateGroup.YEAR;
        }
        if (quarter != UNSET) {
            calendar.add(Calendar.MONTH, quarter * 3);
            group = DateGroup.QUARTER;
        }
        if (month != UNSET) {
            calendar.add(Calendar.MONTH, month);
            group = DateGroup.MONTH;
        }
        if (week != UNSET) {
            calendar.add(Calendar.WEEK_OF_YEAR, week);
            group = DateGroup.WEEK;
        }
        if (day != UNSET) {
            calendar.add(Calendar.DAY_OF_MONTH, day);
            group = DateGroup.DAY;
        }
        if (workDay != UNSET) {
            addWorkDays(calendar, workDay);
            group = DateGroup.DAY;
        }
        if (group == null) {
            group = DateGroup.DAY;
        }
        // For END_POSITION, month -1 moves back one month, MONTH.end gives that month's last
        // millisecond, and DAY.start cuts it to midnight of its last day. The group still sets the
        // span.
        Calendar time = position == END_POSITION ? DateGroup.DAY.start(group.end(calendar)) : group.start(calendar);
        return new SingleDateSlotValue(time, group, true);
    }

    private static void addWorkDays(Calendar calendar, int workDays) {
        int step = workDays < 0 ? -1 : 1;
        // Counts only weekdays: 1 from a Friday passes Saturday and Sunday and stops on Monday,
        // and 0 leaves the date unchanged.
        for (int left = Math.abs(workDays); left > 0; ) {
            calendar.add(Calendar.DAY_OF_MONTH, step);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            if (dayOfWeek != Calendar.SATURDAY && dayOfWeek != Calendar.SUNDAY) {
                left--;
            }
        }
    }
}
