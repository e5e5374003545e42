/*
 * Static helpers that turn epoch milliseconds into day-boundary Timestamps in the JVM default time
 * zone, plus small value conversions used by the date filter code.
 */
package com.solberix.common.impl.helper.filter;

import com.solberix.utils.StringUtils;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DateFilterParseUtils {

    public static final long ONE_DAY_MILLS = 24 * 3600 * 1000L;
    public static final long ONE_SECOND_MILLS = 1000L;

    /**
     * Formats the instant as a calendar date and parses that date at 00:00:00, giving midnight
     * starting that day; for example, 15:30 on a day becomes that day's midnight.
     */
    public static Timestamp getLeftDateValue(long time) {

        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = sdf.format(date);
        return Timestamp.valueOf(dateStr + " 00:00:00");
    }

    /**
     * Returns midnight starting the day after time.
     */
    public static Timestamp getRightDateValue(long time) {
        return getLeftDateValue(time + ONE_DAY_MILLS);
    }

    /**
     * Groups 6 and 8 keep the values unchanged. Any other group expects Long millis and wraps each
     * in java.sql.Date, throwing ClassCastException for other types.
     */
    public static List<Object> getDateValueList(List<Object> selectedValues, int group) {
        List<Object> list = new ArrayList<Object>();
        switch (group) {
            case 6:
            case 8:
                list.addAll(selectedValues);
                break;
            default:
                for (Object value : selectedValues) {
                    long time = (Long) value;
                    list.add(new Date(time));
                }
                break;

        }
        return list;
    }

    /**
     * Empty input returns -2147483641 instead of being parsed.
     */
    public static int parseInt(String value) {
        return StringUtils.isEmpty(value) ? -2147483641 : Integer.parseInt(value);
    }

    public static int parseInt(Integer value) {
        return value == null ? -2147483641 : value;
    }

    public static long formatRight(long timeMills) {
        return timeMills + 1L;
    }
}
