/*
 * Fetches each column with getObject and converts the object to the requested engine type in its
 * own switch. Any RuntimeException from the conversion, such as a failed number or date parse, is
 * swallowed and the value becomes null. SQLExceptions from the driver itself still propagate.
 * Types outside the switch come back unconverted.
 */
package com.solberix.api.transform.strategy;

import com.solberix.api.transform.TransformStrategy;
import com.solberix.constant.Type;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads each value as a plain object and converts it itself, leniently: numbers from text, dates
 * from timestamps or text, text from anything. A value that cannot be converted is read as null
 * instead of failing the whole read, for drivers whose typed getters are unreliable.
 */
public class CompatibleTransformStrategy implements TransformStrategy {

    @Override
    public Object read(ResultSet rs, int column, Type type) throws SQLException {
        Object value = rs.getObject(column);
        if (value == null) {
            return null;
        }
        try {
            return convert(value, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Object convert(Object value, Type type) {
        switch (type) {
            case Bool:
                if (value instanceof Boolean) {
                    return value;
                }
                if (value instanceof Number) {
                    return ((Number) value).doubleValue() != 0;
                }
                String text = value.toString().trim();
                // Text counts as true only for "true" in any case or for "1"; "yes" or "2" give
                // false.
                return "true".equalsIgnoreCase(text) || "1".equals(text);
            case Int:
                return toNumber(value).intValue();
            case Float:
                return toNumber(value).floatValue();
            case Long:
                return toNumber(value).longValue();
            case Double:
                return toNumber(value).doubleValue();
            case Decimal:
                // Building from the text, for example "12.50", keeps the exact decimal digits
                // shown rather than a binary double's.
                return value instanceof BigDecimal ? value : new BigDecimal(value.toString().trim());
            case String:
                return value.toString();
            case Date:
                return new java.sql.Date(toMillis(value));
            case Time:
                return new java.sql.Time(toMillis(value));
            case Timestamp:
                return new java.sql.Timestamp(toMillis(value));
            default:
                return value;
        }
    }

    private static Number toNumber(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        // BigDecimal also accepts forms like "1e3". A non-numeric string throws
        // NumberFormatException, which read turns into null.
        return new BigDecimal(value.toString().trim());
    }

    private static long toMillis(Object value) {
        if (value instanceof java.util.Date) {
            return ((java.util.Date) value).getTime();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        String text = value.toString().trim();
        // Text without a dash is parsed as a time (hh:mm:ss). Text with a dash and at most 10
        // characters is parsed as a date (yyyy-[m]m-[d]d), and longer text as a timestamp
        // (yyyy-mm-dd hh:mm:ss[.f...]).
        if (text.indexOf('-') < 0) {
            return java.sql.Time.valueOf(text).getTime();
        }
        if (text.length() <= 10) {
            return java.sql.Date.valueOf(text).getTime();
        }
        return java.sql.Timestamp.valueOf(text).getTime();
    }
}
