/*
 * Checks DateUtils.formatDateGroup for SPLIT-style date groups. Year and month groups yield plain
 * numbers, and the year-week group yields a "year-week" text.
 */
package com.solberix.utils.data;

import com.solberix.utils.date.FineDateFormat;
import com.solberix.utils.date.FineDateStyleFormat;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DateUtilsTest {

    @Test
    public void yearGroupShowsTheCalendarYearOfADate() {
        assertEquals(2021, DateUtils.formatDateGroup(FineDateFormat.Y, FineDateStyleFormat.SPLIT, java.sql.Date.valueOf("2021-03-15")));
    }

    @Test
    public void monthGroupShowsTheMonthOfADateFromOne() {
        // March gives 3, so months count from one.
        assertEquals(3, DateUtils.formatDateGroup(FineDateFormat.M, FineDateStyleFormat.SPLIT, java.sql.Date.valueOf("2021-03-15")));
    }

    @Test
    public void yearWeekGroupPutsAnEarlyJanuaryDateInWeek52OfThePreviousYear() {
        // 2022-01-01 falls in week 52 of 2021, so the year part is the week's year, not the date's
        // calendar year.
        assertEquals("2021-52", DateUtils.formatDateGroup(FineDateFormat.YW, FineDateStyleFormat.SPLIT, java.sql.Date.valueOf("2022-01-01")));
    }
}
