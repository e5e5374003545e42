package com.solberix.utils.data;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

/**
 * Date parts and truncated dates, computed with a Calendar in the default time zone. Months are
 * 1-based, days of week run from 1 (Monday) to 7 (Sunday), seasons from 1 to 4. A week starts on
 * Monday unless another first day (a Calendar day constant) is given.
 */
public class DateHelper {
    private static final int YEAR_OF_MONTH_DAY = 2020;
    private static final int WEEK_COUNT = 52;
    private static final int MONTH_COUNT = 12;
    private static final int ISO_WEEK = 4;

    /**
     * A fresh Calendar per call, in the default time zone, so no Calendar state is shared between
     * calls.
     */
    protected Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    private static Calendar clearTime(Calendar c) {
        // HOUR_OF_DAY, not HOUR, so afternoon times are cleared too.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public java.sql.Date getDate(Date date) {
        return new java.sql.Date(clearTime(calendar(date)).getTimeInMillis());
    }

    public java.sql.Date getDate(int year, int month, int dayOfMonth) {
        return getDate(year, month, dayOfMonth, 0, 0, 0, 0);
    }

    public java.sql.Date getDate(int year, int month, int dayOfMonth, int hourOfDay, int minute, int second, int millisecond) {
        Calendar c = Calendar.getInstance();
        // Keeps the current time's fields out of the result; Calendar is lenient by default, so
        // month 13 of 2021 gives January 2022.
        c.clear();
        c.set(year, month - 1, dayOfMonth, hourOfDay, minute, second);
        c.set(Calendar.MILLISECOND, millisecond);
        return new java.sql.Date(c.getTimeInMillis());
    }

    public int getYear(Date date) {
        return calendar(date).get(Calendar.YEAR);
    }

    public int getMonth(Date date) {
        return calendar(date).get(Calendar.MONTH) + 1;
    }

    public int getDayOfMonth(Date date) {
        return calendar(date).get(Calendar.DAY_OF_MONTH);
    }

    public int getDayOfYear(Date date) {
        return calendar(date).get(Calendar.DAY_OF_YEAR);
    }

    public int getHourOfDay(Date date) {
        return calendar(date).get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute(Date date) {
        return calendar(date).get(Calendar.MINUTE);
    }

    public int getSecond(Date date) {
        return calendar(date).get(Calendar.SECOND);
    }

    /**
     * 1 for Monday up to 7 for Sunday.
     */
    public int getDayOfWeek(Date date) {
        int day = calendar(date).get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday 1 to Saturday 7; Monday 2 becomes 1 and Sunday becomes 7.
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    public int getSeason(Date date) {
        // 0-based month: May is 4, so 4 / 3 + 1 gives season 2.
        return calendar(date).get(Calendar.MONTH) / 3 + 1;
    }

    public int getWeekCount(Date date) {
        return getWeekCount(date, Calendar.MONDAY);
    }

    /**
     * The week of the year; the last days of December that the calendar counts as week 1 of the next
     * year are counted as week 53 so that they sort after week 52.
     */
    public int getWeekCount(Date date, int firstDayOfWeek) {
        Calendar c = calendar(date);
        c.setFirstDayOfWeek(firstDayOfWeek);
        int weekOfYear = c.get(Calendar.WEEK_OF_YEAR);
        // Only December dates counted as week 1 move: 1 + 52 gives 53.
        if (c.get(Calendar.MONTH) >= MONTH_COUNT - 1 && weekOfYear <= 1) {
            weekOfYear += WEEK_COUNT;
        }
        return weekOfYear;
    }

    /**
     * January 1st of the date's year.
     */
    public java.sql.Date getYearDate(Date date) {
        Calendar c = clearTime(calendar(date));
        c.set(Calendar.DAY_OF_YEAR, 1);
        return new java.sql.Date(c.getTimeInMillis());
    }

    /**
     * The first day of the date's month.
     */
    public java.sql.Date getYearMonth(Date date) {
        Calendar c = clearTime(calendar(date));
        c.set(Calendar.DAY_OF_MONTH, 1);
        return new java.sql.Date(c.getTimeInMillis());
    }

    /**
     * The first day of the date's quarter.
     */
    public java.sql.Date getYearSeason(Date date) {
        Calendar c = clearTime(calendar(date));
        // The day goes to 1 before the month moves, so the 31st cannot roll over; August (7) gives
        // 7 / 3 * 3 = 6, July 1st.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) / 3 * 3);
        return new java.sql.Date(c.getTimeInMillis());
    }

    public java.sql.Date getYearWeekCount(Date date) {
        return getYearWeekCount(date, Calendar.MONDAY);
    }

    /**
     * The first day of the date's week.
     */
    public java.sql.Date getYearWeekCount(Date date, int firstDayOfWeek) {
        Calendar c = clearTime(calendar(date));
        // Days back to the week's first day, e.g. Sunday (1) with Monday (2) first gives (1 - 2 +
        // 7) % 7 = 6; add carries across month and year ends.
        int back = (c.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        c.add(Calendar.DAY_OF_MONTH, -back);
        return new java.sql.Date(c.getTimeInMillis());
    }

    /**
     * The date's month and day in one fixed leap year, so that dates of different years group
     * together.
     */
    public java.sql.Date getMonthDay(Date date) {
        Calendar c = calendar(date);
        // 2020 is a leap year, so February 29th keeps its day.
        return getDate(YEAR_OF_MONTH_DAY, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public Timestamp getDateHour(Date date) {
        Calendar c = calendar(date);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return new Timestamp(c.getTimeInMillis());
    }

    public Timestamp getDateHourMinute(Date date) {
        Calendar c = calendar(date);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return new Timestamp(c.getTimeInMillis());
    }

    public Timestamp getDateHourMinuteSecond(Date date) {
        Calendar c = calendar(date);
        c.set(Calendar.MILLISECOND, 0);
        return new Timestamp(c.getTimeInMillis());
    }

    public Timestamp getTimestamp(Date date) {
        return new Timestamp(date.getTime());
    }

    private Calendar isoCalendar(Date date) {
        Calendar c = calendar(date);
        c.setFirstDayOfWeek(Calendar.MONDAY);
        // ISO-8601 weeks start on Monday, and week 1 is the first with at least four days of the
        // new year.
        c.setMinimalDaysInFirstWeek(ISO_WEEK);
        return c;
    }

    /**
     * The ISO-8601 week-based year, which differs from the calendar year around New Year.
     */
    public int getISOYearOfWeek(Date date) {
        return isoCalendar(date).getWeekYear();
    }

    public int getISOWeekOfYear(Date date) {
        return isoCalendar(date).get(Calendar.WEEK_OF_YEAR);
    }
}
