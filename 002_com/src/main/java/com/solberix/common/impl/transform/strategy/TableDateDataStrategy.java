package com.solberix.common.impl.transform.strategy;

import com.solberix.common.api.helper.DataTransformUtils;
import com.solberix.utils.date.FineDateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date cells of a table, shown in the given date grouping: full dates (and times) by a pattern,
 * date parts (year, quarter, month, week, day, hour ...) as their number. A value that is already a
 * grouped number is shown as it is.
 */
public class TableDateDataStrategy extends AbstractDataTransformStrategy {
    private final FineDateFormat format;

    public TableDateDataStrategy(FineDateFormat format) {
        // With no format given, dates show as yyyy-MM-dd.
        this.format = format == null ? FineDateFormat.YMD : format;
    }

    @Override
    public String getFormattedDataString(Object data) {
        Date date = toDate(data);
        if (date == null) {
            return DataTransformUtils.formatData(data);
        }
        // Calendar uses the default time zone and locale; week numbers follow the locale's first
        // day of the week.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        switch (format) {
            case Y:
                return String.valueOf(calendar.get(Calendar.YEAR));
            case S:
                // Months count from 0, so May (4) gives 4 / 3 + 1 = 2.
                return String.valueOf(calendar.get(Calendar.MONTH) / 3 + 1);
            case M:
                return String.valueOf(calendar.get(Calendar.MONTH) + 1);
            case W:
                // Maps Calendar's Sunday = 1 … Saturday = 7 to Monday = 1 … Sunday = 7, e.g.
                // Monday (2) gives (2 + 5) % 7 + 1 = 1.
                return String.valueOf((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
            case D:
                return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            case WEEK_COUNT:
                return String.valueOf(calendar.get(Calendar.WEEK_OF_YEAR));
            case HOUR:
                return String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
            case MINUTE:
                return String.valueOf(calendar.get(Calendar.MINUTE));
            case SECOND:
                return String.valueOf(calendar.get(Calendar.SECOND));
            case YS:
                return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) / 3 + 1);
            case YW:
                // The week year keeps year and week together: the last days of a year can fall in
                // week 1 of the next week year.
                return (calendar.isWeekDateSupported() ? calendar.getWeekYear() : calendar.get(Calendar.YEAR)) + "-" + calendar.get(Calendar.WEEK_OF_YEAR);
            default:
                // SimpleDateFormat is not thread-safe; a new one per call keeps concurrent calls
                // apart.
                return new SimpleDateFormat(getPattern()).format(date);
        }
    }

    public FineDateFormat getFormat() {
        return format;
    }

    private String getPattern() {
        switch (format) {
            case YM:
                return "yyyy-MM";
            case YMDH:
                return "yyyy-MM-dd HH";
            case YMDHM:
                return "yyyy-MM-dd HH:mm";
            case YMDHMS:
                return "yyyy-MM-dd HH:mm:ss";
            case MONTH_DAY:
                return "MM-dd";
            default:
                return "yyyy-MM-dd";
        }
    }

    /**
     * Dates and millisecond timestamps are dates; grouped numbers (below the year 10000 as a
     * number) and other values are not.
     */
    private static Date toDate(Object data) {
        if (data instanceof Date) {
            return (Date) data;
        }
        // Only Long counts: an Integer, or a Long of 10000 or less, is shown as it is.
        if (data instanceof Long && (Long) data > 10000L) {
            return new Date((Long) data);
        }
        return null;
    }
}
