// Stand-in for the report platform's com.fr.general.GeneralUtils: value to text and text to number conversions.
package com.fr.general;

import com.fr.base.Formula;
import com.fr.stable.StableUtils;
import com.fr.stable.StringUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GeneralUtils {

    private GeneralUtils() {
    }

    /** Text of a value: "" for null, numbers without exponent or trailing zeros, dates as yyyy-MM-dd[ HH:mm:ss]. */
    public static String objectToString(Object value) {
        if (value == null) {
            return StringUtils.EMPTY;
        }
        if (value instanceof Number) {
            return StableUtils.convertNumberStringToString((Number) value);
        }
        if (value instanceof Date) {
            Calendar c = Calendar.getInstance();
            c.setTime((Date) value);
            boolean dayOnly = c.get(Calendar.HOUR_OF_DAY) == 0 && c.get(Calendar.MINUTE) == 0
                    && c.get(Calendar.SECOND) == 0 && c.get(Calendar.MILLISECOND) == 0;
            return new SimpleDateFormat(dayOnly ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss").format((Date) value);
        }
        if (value instanceof Formula) {
            Object result = ((Formula) value).getResult();
            return result != null ? objectToString(result) : ((Formula) value).getContent();
        }
        return value.toString();
    }

    /** The number a value stands for, or null when it is not one. */
    public static Number objectToNumberReturnNull(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        return string2Number(value.toString());
    }

    /** Parses integer text to Integer, Long or BigInteger and decimal text to Double; null when not a number. */
    public static Number string2Number(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        if (s.isEmpty()) {
            return null;
        }
        try {
            if (s.matches("[-+]?\\d+")) {
                BigInteger big = new BigInteger(s.startsWith("+") ? s.substring(1) : s);
                if (big.bitLength() < 32) {
                    return big.intValue();
                }
                return big.bitLength() < 64 ? (Number) big.longValue() : big;
            }
            if (s.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?")) {
                double d = Double.parseDouble(s);
                return Double.isInfinite(d) ? new BigDecimal(s) : (Number) d;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }
}
