package com.solberix.expression.api.calculate.result;

import com.solberix.constant.Type;

import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The result types of formulas, one per column type. Numbers are read from numbers, booleans
 * (true is 1), dates (their milliseconds) and number texts; booleans from booleans, numbers (not
 * 0 is true) and the texts "true"/"false"; dates from dates, numbers (milliseconds) and texts in
 * the forms yyyy-MM-dd HH:mm:ss, yyyy-MM-dd HH:mm, yyyy-MM-dd, yyyy/MM/dd (with or without the
 * time) and HH:mm:ss; texts from anything, whole numbers without a trailing ".0".
 */
public class ResultTypes {
    /**
     * Tried in this order, and a pattern counts only when it consumes the whole text, so
     * "2020-01-02" fails the three patterns with a time and matches yyyy-MM-dd. Texts are read in
     * the JVM's default time zone.
     */
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd", "yyyyMMdd", "HH:mm:ss"};

    private static final ResultType<Object> OBJECT = value -> value;
    private static final ResultType<Boolean> BOOL = ResultTypes::toBoolean;
    private static final ResultType<Integer> INT = value -> {
        Double d = toDouble(value);
        // intValue truncates toward zero, so 2.9 gives 2 and -2.9 gives -2. Values past the int
        // range clamp to its ends, and NaN gives 0.
        return d == null ? null : d.intValue();
    };
    private static final ResultType<Long> LONG = value -> {
        // Long and Integer skip the double, whose 53-bit mantissa would alter larger values:
        // 9007199254740993 would come back as 9007199254740992.
        if (value instanceof Long || value instanceof Integer) {
            return ((Number) value).longValue();
        }
        Double d = toDouble(value);
        return d == null ? null : d.longValue();
    };
    private static final ResultType<Float> FLOAT = value -> {
        Double d = toDouble(value);
        return d == null ? null : d.floatValue();
    };
    private static final ResultType<Double> DOUBLE = ResultTypes::toDouble;
    private static final ResultType<BigDecimal> DECIMAL = value -> {
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        if (value instanceof Long || value instanceof Integer) {
            return BigDecimal.valueOf(((Number) value).longValue());
        }
        Double d = toDouble(value);
        // BigDecimal cannot hold NaN or infinity, and valueOf would throw on them, so those give
        // null. valueOf goes through Double.toString, so 0.1 stays 0.1 rather than its long binary
        // expansion.
        return d == null || d.isNaN() || d.isInfinite() ? null : BigDecimal.valueOf(d);
    };
    private static final ResultType<String> STRING = ResultTypes::toText;
    private static final ResultType<java.sql.Date> DATE = value -> {
        Long millis = toMillis(value);
        return millis == null ? null : new java.sql.Date(millis);
    };
    private static final ResultType<Time> TIME = value -> {
        Long millis = toMillis(value);
        return millis == null ? null : new Time(millis);
    };
    private static final ResultType<Timestamp> TIMESTAMP = value -> {
        Long millis = toMillis(value);
        return millis == null ? null : new Timestamp(millis);
    };

    private ResultTypes() {
    }

    public static ResultType<Object> object() {
        return OBJECT;
    }

    public static ResultType<Boolean> bool() {
        return BOOL;
    }

    public static ResultType<Integer> integer() {
        return INT;
    }

    public static ResultType<Long> longType() {
        return LONG;
    }

    public static ResultType<Float> floatType() {
        return FLOAT;
    }

    public static ResultType<Double> doubleType() {
        return DOUBLE;
    }

    public static ResultType<BigDecimal> decimal() {
        return DECIMAL;
    }

    public static ResultType<String> string() {
        return STRING;
    }

    public static ResultType<java.sql.Date> date() {
        return DATE;
    }

    public static ResultType<Time> time() {
        return TIME;
    }

    public static ResultType<Timestamp> timestamp() {
        return TIMESTAMP;
    }

    /**
     * The result type of a column type; a null type keeps the value as it is.
     */
    public static ResultType<?> translator(Type type) {
        // A switch on a null enum throws NullPointerException, so null is handled first; enum
        // constants not listed fall to OBJECT.
        if (type == null) {
            return OBJECT;
        }
        switch (type) {
            case Bool:
                return BOOL;
            case Int:
                return INT;
            case Long:
                return LONG;
            case Float:
                return FLOAT;
            case Double:
                return DOUBLE;
            case String:
                return STRING;
            case Date:
                return DATE;
            case Time:
                return TIME;
            case Timestamp:
                return TIMESTAMP;
            case Decimal:
                return DECIMAL;
            default:
                return OBJECT;
        }
    }

    static Boolean toBoolean(Object value) {
        if (value == null || value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // Any non-zero number is true, NaN included, since NaN != 0 holds.
            return ((Number) value).doubleValue() != 0;
        }
        String text = value.toString().trim();
        if ("true".equalsIgnoreCase(text)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(text)) {
            return Boolean.FALSE;
        }
        // Other texts are read as numbers, so "2" gives true, "0" gives false, and "yes" or ""
        // give null.
        Double d = toDouble(text);
        return d == null ? null : d != 0;
    }

    static Double toDouble(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1D : 0D;
        }
        if (value instanceof java.util.Date) {
            return (double) ((java.util.Date) value).getTime();
        }
        String text = value.toString().trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            // Double.valueOf also accepts forms such as "1e3" (1000.0), "NaN" and "Infinity".
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String toText(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            // Whole doubles smaller than 1e15 in size print without a fraction: 3.0 gives "3",
            // while 2.5 stays "2.5" and 1e15 keeps "1.0E15". NaN fails the equality check and
            // prints as "NaN".
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
                return String.valueOf((long) d);
            }
        }
        if (value instanceof BigDecimal) {
            // 1.500 gives "1.5", and the 1E+2 that stripping leaves of 100 is printed plainly as
            // "100".
            return ((BigDecimal) value).stripTrailingZeros().toPlainString();
        }
        return value.toString();
    }

    static Long toMillis(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof java.util.Date) {
            return ((java.util.Date) value).getTime();
        }
        if (value instanceof Calendar) {
            return ((Calendar) value).getTimeInMillis();
        }
        if (value instanceof Number) {
            // Numbers are taken as milliseconds; longValue drops any fraction, so 1500.9 gives
            // 1500.
            return ((Number) value).longValue();
        }
        String text = value.toString().trim();
        if (text.isEmpty()) {
            return null;
        }
        for (String pattern : DATE_PATTERNS) {
            // A new formatter is made per pattern and per call, since SimpleDateFormat keeps
            // mutable parse state and may not be shared across threads. Non-lenient parsing
            // rejects dates such as 2020-02-30 instead of rolling them over.
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            java.util.Date date = format.parse(text, position);
            // A pattern that matches only a prefix leaves the index short of the end, so it is
            // skipped and the next pattern is tried.
            if (date != null && position.getIndex() == text.length()) {
                return date.getTime();
            }
        }
        try {
            // A text that no pattern reads whole is taken as milliseconds if it is a plain
            // integer; anything else gives null. An eight-digit text such as 20200102 reaches
            // yyyyMMdd first and is read as that date, not as milliseconds.
            return Long.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
