// Stand-in for the report platform's com.fr.general.DateUtils: date text and value conversions.
package com.fr.general;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /** yyyy-MM-dd HH:mm:ss, safe to share between threads. */
    private static final DateFormat DATETIMEFORMAT2 = new SharedFormat("yyyy-MM-dd HH:mm:ss");
    /** yyyy-MM-dd, safe to share between threads. */
    public static final DateFormat DATEFORMAT2 = new SharedFormat("yyyy-MM-dd");

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd", "yyyyMMdd", "HH:mm:ss"};

    private DateUtils() {
    }

    /** The date as yyyy-MM-dd HH:mm:ss. */
    public static String getDate2LStr(Date date) {
        return date == null ? "" : DATETIMEFORMAT2.format(date);
    }

    /**
     * The date a value stands for: a date, a number of milliseconds, or date text in a common pattern. Returns null
     * for anything else, or the current date when returnCurrentForNull is set.
     */
    public static Date object2Date(Object value, boolean returnCurrentForNull) {
        Date date = null;
        if (value instanceof Date) {
            date = (Date) value;
        } else if (value instanceof Number) {
            date = new Date(((Number) value).longValue());
        } else if (value != null) {
            String text = value.toString().trim();
            for (String pattern : PATTERNS) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat(pattern);
                    format.setLenient(false);
                    if (text.length() == pattern.length() || pattern.contains("SSS")) {
                        date = format.parse(text);
                        break;
                    }
                } catch (ParseException ignore) {
                    // try the next pattern
                }
            }
        }
        return date == null && returnCurrentForNull ? new Date() : date;
    }

    /** A date format whose pattern is applied by one SimpleDateFormat per thread. */
    private static final class SharedFormat extends DateFormat {

        private final ThreadLocal<SimpleDateFormat> format;

        SharedFormat(String pattern) {
            this.format = ThreadLocal.withInitial(() -> new SimpleDateFormat(pattern));
            this.calendar = java.util.Calendar.getInstance();
            this.numberFormat = java.text.NumberFormat.getInstance();
        }

        @Override
        public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
            return format.get().format(date, toAppendTo, fieldPosition);
        }

        @Override
        public Date parse(String source, ParsePosition pos) {
            return format.get().parse(source, pos);
        }
    }
}
