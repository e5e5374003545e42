// Stand-in for the report platform's com.fr.general.DateUtils: date text and value conversions.
package com.fr.general;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /** yyyy-MM-dd HH:mm:ss, one instance per thread. */
    public static final ThreadLocal<DateFormat> DATETIMEFORMAT2 = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
    /** yyyy-MM-dd, one instance per thread. */
    public static final ThreadLocal<DateFormat> DATEFORMAT2 = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd"));

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd", "yyyyMMdd", "HH:mm:ss"};

    private DateUtils() {
    }

    /** The date as yyyy-MM-dd HH:mm:ss. */
    public static String getDate2LStr(Date date) {
        return date == null ? "" : DATETIMEFORMAT2.get().format(date);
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
}
