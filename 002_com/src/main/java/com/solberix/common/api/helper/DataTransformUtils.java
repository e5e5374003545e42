package com.solberix.common.api.helper;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Turns engine values into the text shown to users: numbers without exponent or trailing zeros,
 * dates as year-month-day (with the time when it is not midnight), null as empty text.
 */
public class DataTransformUtils {
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * NaN and infinite numbers are no data: they become null; every other value is kept.
     */
    public static Object getNoNaNData(Object data) {
        // Only Double and Float are checked; other Number types pass through unchanged.
        if (data instanceof Double && (((Double) data).isNaN() || ((Double) data).isInfinite())) {
            return null;
        }
        if (data instanceof Float && (((Float) data).isNaN() || ((Float) data).isInfinite())) {
            return null;
        }
        return data;
    }

    public static String formatData(Object data) {
        if (data == null) {
            return "";
        }
        if (data instanceof Number) {
            return getNumberString((Number) data);
        }
        if (data instanceof Date) {
            return formatDate((Date) data);
        }
        return data.toString();
    }

    public static String getNumberString(Number number) {
        if (number == null) {
            return "";
        }
        double value = number.doubleValue();
        if (Double.isNaN(value)) {
            return "";
        }
        if (Double.isInfinite(value)) {
            return value > 0 ? "∞" : "-∞";
        }
        // Going through toString keeps a double's shortest decimal form, so 0.1 stays 0.1 rather
        // than its exact binary value.
        BigDecimal decimal = number instanceof BigDecimal ? (BigDecimal) number : new BigDecimal(number.toString());
        // Zero returns "0" whatever its scale or sign, so 0.00 and -0.0 both print as 0.
        if (decimal.signum() == 0) {
            return "0";
        }
        // 1.2300E+3 becomes 1230 and 1E-7 becomes 0.0000001; the result is never in exponent form.
        return decimal.stripTrailingZeros().toPlainString();
    }

    public static String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        // Midnight is judged in the default time zone, the same zone SimpleDateFormat formats in.
        // Milliseconds are not checked, so 00:00:00.500 still counts as midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        boolean midnight = calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0
                && calendar.get(Calendar.SECOND) == 0;
        // SimpleDateFormat keeps state while it formats, so a new one is made per call instead of
        // being shared between threads.
        return new SimpleDateFormat(midnight ? DATE_PATTERN : DATE_TIME_PATTERN).format(date);
    }
}
