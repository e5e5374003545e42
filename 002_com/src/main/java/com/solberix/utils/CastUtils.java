/*
 * Converts loosely typed cell values between Java forms: Boolean, the four primitive numeric types
 * and their boxes, String, BigDecimal, and the java.sql Date, Time and Timestamp classes. A
 * missing value is carried as one of the numeric sentinels listed on the class, as a
 * Constants.Null placeholder for strings and dates, or as plain null, and overloads spot it with a
 * null check or through NullUtils before converting. The Object overloads cast by runtime class,
 * and the Object-plus-Type overloads dispatch on a declared source type. The array, set and cast
 * helpers loop or switch over the Object overloads. Caught class-cast and date-parse failures are
 * rethrown as DSUnknownTypeException naming the source class.
 */
package com.solberix.utils;

import com.solberix.constant.Constants;
import com.solberix.constant.Type;
import com.solberix.exception.DSUnknownTypeException;
import com.solberix.utils.data.NullUtils;
import com.fr.general.FArray;
import com.fr.third.javax.annotation.Nonnull;
import com.fr.third.javax.annotation.Nullable;

import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Numeric nulls are represented by sentinel values close to each type's minimum:
 * -2147483641 (int), -3.4028235E38F (float), -9223372036854775801L (long), -1.7976931348623157E308 (double).
 */
public class CastUtils {

    /**
     * Accepts only null or a Boolean: null yields false, and any other class, a String "true"
     * included, fails the cast and is reported as DSUnknownTypeException.
     */
    public static boolean toBoolean(Object o) {
        try {
            if (o == null) {
                return false;
            }
            return (Boolean) o;
        } catch (ClassCastException e) {
            throw new DSUnknownTypeException("to: Boolean from: " + o.getClass());
        }
    }

    /**
     * Accepts any Number subclass and narrows it with intValue, so a Double 3.9 gives 3. A String
     * such as "5" is not a Number and is rejected, and null yields the int sentinel.
     */
    public static int toInt(Object o) {
        try {
            if (o == null) {
                return -2147483641;
            }
            return ((Number) o).intValue();
        } catch (ClassCastException e) {
            throw new DSUnknownTypeException("to: int from: " + o.getClass());
        }
    }

    /**
     * Runs toInt and then boxes the result, returning null where NullUtils.isNull flags the
     * primitive. A null input therefore passes through the sentinel on its way back to null.
     */
    public static Integer toIntObject(Object o) {
        int i = toInt(o);
        return NullUtils.isNull(i) ? null : i;
    }

    public static float toFloat(Object o) {
        try {
            if (o == null) {
                return -3.4028235E38F;
            }
            return ((Number) o).floatValue();
        } catch (ClassCastException e) {
            throw new DSUnknownTypeException("to: float from: " + o.getClass());
        }
    }

    public static Float toFloatObject(Object o) {
        float f = toFloat(o);
        return NullUtils.isNull(f) ? null : f;
    }

    public static long toLong(Object o) {
        try {
            if (o == null) {
                return -9223372036854775801L;
            }
            return ((Number) o).longValue();
        } catch (ClassCastException e) {
            throw new DSUnknownTypeException("to: long from: " + o.getClass());
        }
    }

    public static Long toLongObject(Object o) {
        long l = toLong(o);
        return NullUtils.isNull(l) ? null : l;
    }

    public static double toDouble(Object o) {
        try {
            if (o == null) {
                return -1.7976931348623157E308;
            }
            return ((Number) o).doubleValue();
        } catch (ClassCastException e) {
            throw new DSUnknownTypeException("to: double from: " + o.getClass());
        }

    }

    /**
     * A null test through NullUtils runs first, so a null object never reaches a cast. Date-like
     * declared types go through the java.util.Date overload and yield epoch milliseconds. Other
     * types cast to the boxed class named by the type and call its typed overload. A declared type
     * that disagrees with the runtime class raises ClassCastException, which is wrapped with both
     * the class and the type.
     */
    public static double toDouble(Object o, Type type) {
        try {
            if (NullUtils.isNull(o)) {
                return -1.7976931348623157E308;
            }
            if (type.isDateType()) {
                return toDouble((Date) o);
            }
            switch (type) {
                case Bool:
                    return toDouble((Boolean) o);
                case Int:
                    return toDouble((Integer) o);
                case Long:
                    return toDouble((Long) o);
                case Float:
                    return toDouble((Float) o);
                case Double:
                    return toDouble((Double) o);
                case String:
                    return toDouble((String) o);
                case Date:
                    return toDouble((java.sql.Date) o);
                case Time:
                    return toDouble((Time) o);
                case Timestamp:
                    return toDouble((Timestamp) o);
                case Decimal:
                    return toDouble((BigDecimal) o);
                default:
                    throw new DSUnknownTypeException("to: double from: " + o.getClass() + ", src type: " + type);
            }
        } catch (ClassCastException e) {
            throw new DSUnknownTypeException("to: double from: " + o.getClass() + ", src type: " + type, e);
        }
    }

    /**
     * Same boxing step as toIntObject, applied to the type-directed double conversion.
     */
    public static Double toDoubleObject(Object o, Type type) {
        double d = toDouble(o, type);
        return NullUtils.isNull(d) ? null : d;
    }

    public static Double toDoubleObject(Object o) {
        double d = toDouble(o);
        return NullUtils.isNull(d) ? null : d;
    }

    public static String toString(Object o) {
        try {
            if (o == null) {
                return Constants.Null.STRING;
            }
            return o.toString();
        } catch (ClassCastException e) {
            throw new DSUnknownTypeException("to: String from: " + o.getClass());
        }
    }

    /**
     * Float and Double go through the number-format overloads and date types through the
     * date-format overloads, while every other type falls back to Object.toString. A null object
     * still reaches the typed overloads, because casting null succeeds, so for example Float with
     * null yields Constants.Null.STRING.
     */
    public static String toString(Object o, Type type) {
        try {
            switch (type) {
                case Float:
                    return toString((Float) o);
                case Double:
                    return toString((Double) o);
                case Date:
                case Timestamp:
                    return toString((java.util.Date) o);
                case Time:
                    return toString((java.sql.Time) o);
                default:
                    return toString(o);
            }
        } catch (ClassCastException e) {
            throw new DSUnknownTypeException("to: string from: " + o.getClass() + ", src type: " + type, e);
        }
    }

    /**
     * A java.sql.Date is returned as is. Any other java.util.Date subclass, such as a Timestamp,
     * fails the first cast and is rewrapped from its millisecond value. Only a non-date class
     * reaches the inner catch and is reported.
     */
    public static java.sql.Date toDate(Object o) {
        try {
            if (o == null) {
                return Constants.Null.DATE;
            }
            return (java.sql.Date) o;
        } catch (ClassCastException e) {
            try {
                return new java.sql.Date(((java.util.Date) o).getTime());
            } catch (ClassCastException e1) {
                throw new DSUnknownTypeException("to: sql.Date from: " + o.getClass());
            }
        }
    }

    /**
     * Same two-step cast as toDate(Object): a Time is returned unchanged, and other java.util.Date
     * values are rebuilt as Time from their milliseconds.
     */
    public static Time toTime(Object o) {
        try {
            if (o == null) {
                return Constants.Null.TIME;
            }
            return (Time) o;
        } catch (ClassCastException e) {
            try {
                return new Time(((java.util.Date) o).getTime());
            } catch (ClassCastException e1) {
                throw new DSUnknownTypeException("to: sql.Time from: " + o.getClass());
            }
        }
    }

    /**
     * Same two-step cast: a Timestamp is kept, and other java.util.Date values become a Timestamp
     * with the same millisecond value.
     */
    public static Timestamp toTimestamp(Object o) {
        try {
            if (o == null) {
                return Constants.Null.TIMESTAMP;
            }
            return (Timestamp) o;
        } catch (ClassCastException e) {
            try {
                return new Timestamp(((java.util.Date) o).getTime());
            } catch (ClassCastException e1) {
                throw new DSUnknownTypeException("to: sql.Timestamp from: " + o.getClass());
            }
        }
    }

    /**
     * Leading and trailing whitespace is trimmed before parsing, so " 42 " gives 42. Text that is
     * not an integer makes Integer.parseInt throw NumberFormatException, which this catch does not
     * intercept, so it reaches the caller.
     */
    public static int toInt(String o) {
        try {
            if (StringUtils.isEmpty(o)) {
                return -2147483641;
            }
            return Integer.parseInt(o.trim());
        } catch (ClassCastException e) {
            throw new DSUnknownTypeException("to: int from: " + o.getClass());
        }
    }

    public static float toFloat(String o) {
        try {
            if (StringUtils.isEmpty(o)) {
                return -3.4028235E38F;
            }
            return Float.parseFloat(o.trim());
        } catch (ClassCastException e) {
            throw new DSUnknownTypeException("to: float from: " + o.getClass());
        }

    }

    public static long toLong(String o) {
        try {
            if (StringUtils.isEmpty(o)) {
                return -9223372036854775801L;
            }
            return Long.parseLong(o.trim());
        } catch (ClassCastException e) {
            throw new DSUnknownTypeException("to: long from: " + o.getClass());
        }

    }

    /**
     * Trims like toInt(String). Unparseable text surfaces as NumberFormatException rather than
     * DSUnknownTypeException.
     */
    public static double toDouble(String o) {
        try {
            if (StringUtils.isEmpty(o)) {
                return -1.7976931348623157E308;
            }
            return Double.parseDouble(o.trim());
        } catch (ClassCastException e) {
            throw new DSUnknownTypeException("to: double from: " + o.getClass());
        }
    }

    /**
     * An empty input returns null here, not a Constants.Null value. A fresh SimpleDateFormat is
     * built on each call, so no format object is shared between threads. DateFormat.parse reads
     * from the start of the text and may ignore trailing characters. Text that does not match the
     * pattern is rethrown as DSUnknownTypeException.
     */
    public static Timestamp toTimestamp(String o) {
        java.util.Date parsedDate;
        try {
            if (StringUtils.isEmpty(o)) {
                return null;
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            parsedDate = dateFormat.parse(o);

        } catch (ParseException e) {
            throw new DSUnknownTypeException("to: sql.Timestamp from: " + o.getClass());
        }
        return new Timestamp(parsedDate.getTime());
    }


    /**
     * The Java narrowing cast truncates toward zero and clamps out-of-range values to the int
     * bounds, so 2.9 gives 2, 1e12 gives Integer.MAX_VALUE, and NaN gives 0.
     */
    public static int toInt(double o) {
        if (NullUtils.isNull(o)) {
            return -2147483641;
        }
        return (int) o;
    }

    public static int toInt(float o) {
        if (NullUtils.isNull(o)) {
            return -2147483641;
        }
        return (int) o;
    }

    /**
     * The long-to-int cast keeps only the low 32 bits, so 4294967297L wraps to 1 rather than
     * clamping.
     */
    public static int toInt(long o) {
        if (NullUtils.isNull(o)) {
            return -2147483641;
        }
        return (int) o;
    }

    /**
     * Widening to float can lose precision above 2^24, so 16777217 becomes 16777216f.
     */
    public static float toFloat(int o) {
        if (NullUtils.isNull(o)) {
            return -3.4028235E38F;
        }
        return o;
    }

    public static float toFloat(long o) {
        if (NullUtils.isNull(o)) {
            return -3.4028235E38F;
        }
        return o;
    }

    /**
     * Double-to-float narrowing rounds to the nearest float, and magnitudes beyond the float range
     * become infinity.
     */
    public static float toFloat(double o) {
        if (NullUtils.isNull(o)) {
            return -3.4028235E38F;
        }
        return (float) o;
    }

    public static long toLong(int o) {
        if (NullUtils.isNull(o)) {
            return -9223372036854775801L;
        }
        return o;
    }

    /**
     * Truncates toward zero and clamps to the long bounds, as the float-to-long cast does in Java.
     */
    public static long toLong(float o) {
        if (NullUtils.isNull(o)) {
            return -9223372036854775801L;
        }
        return (long) o;
    }

    public static long toLong(double o) {
        if (NullUtils.isNull(o)) {
            return -9223372036854775801L;
        }
        return (long) o;
    }

    public static double toDouble(int o) {
        if (NullUtils.isNull(o)) {
            return -1.7976931348623157E308;
        }
        return o;
    }

    /**
     * Longs above 2^53 cannot all be represented as doubles and are rounded to the nearest one.
     */
    public static double toDouble(long o) {
        if (NullUtils.isNull(o)) {
            return -1.7976931348623157E308;
        }
        return o;
    }

    /**
     * Besides the null sentinel, any value NullUtils.isIllegal rejects is also turned into the
     * double sentinel.
     */
    public static double toDouble(float o) {
        if (NullUtils.isNull(o) || NullUtils.isIllegal(o)) {
            return -1.7976931348623157E308;
        }
        return o;
    }


    public static String toString(boolean o) {
        return String.valueOf(o);
    }

    /**
     * Unlike the boxed overloads, which return Constants.Null.STRING, the primitive string
     * overloads return plain null for a sentinel input.
     */
    public static String toString(int o) {
        if (NullUtils.isNull(o)) {
            return null;
        }
        return String.valueOf(o);
    }

    /**
     * Formatting goes through the shared number format held by the _StringParser singleton, so the
     * text depends on that format rather than on Float.toString.
     */
    public static String toString(float o) {
        if (NullUtils.isNull(o)) {
            return null;
        }
        return _StringParser.getInstance().getNumberFormat().format(o);
    }

    public static String toString(long o) {
        if (NullUtils.isNull(o)) {
            return null;
        }
        return String.valueOf(o);
    }

    public static String toString(double o) {
        if (NullUtils.isNull(o) || NullUtils.isIllegal(o)) {
            return null;
        }
        return _StringParser.getInstance().getNumberFormat().format(o);
    }

    /**
     * Boxes the primitive, or returns null when NullUtils.isNull flags it, so callers get a real
     * null instead of a sentinel.
     */
    public static Object toObject(int o) {
        if (NullUtils.isNull(o)) {
            return null;
        }
        return o;
    }

    public static Object toObject(float o) {
        if (NullUtils.isNull(o)) {
            return null;
        }
        return o;
    }

    public static Object toObject(long o) {
        if (NullUtils.isNull(o)) {
            return null;
        }
        return o;
    }

    public static Object toObject(double o) {
        if (NullUtils.isNull(o)) {
            return null;
        }
        return o;
    }


    /**
     * The int is widened and read as epoch milliseconds, so 1000 becomes a Date one second after
     * the epoch instant.
     */
    public static java.sql.Date toDate(int o) {
        if (NullUtils.isNull(o)) {
            return null;
        }
        return new java.sql.Date(o);
    }

    public static java.sql.Date toDate(long o) {
        if (NullUtils.isNull(o)) {
            return null;
        }
        return new java.sql.Date(o);
    }

    public static java.sql.Time toTime(long o) {
        if (NullUtils.isNull(o)) {
            return null;
        }
        return new java.sql.Time(o);
    }

    public static Timestamp toTimestamp(long o) {
        if (NullUtils.isNull(o)) {
            return null;
        }
        return new Timestamp(o);
    }

    public static long toLong(java.sql.Date o) {
        if (NullUtils.isNull(o)) {
            return -9223372036854775801L;
        }
        return o.getTime();
    }


    public static long toLong(Time o) {
        if (NullUtils.isNull(o)) {
            return -9223372036854775801L;
        }
        return o.getTime();
    }

    public static long toLong(Timestamp o) {
        if (NullUtils.isNull(o)) {
            return -9223372036854775801L;
        }
        return o.getTime();
    }

    public static java.sql.Date toDate(java.sql.Time o) {
        if (NullUtils.isNull(o)) {
            return null;
        }
        return new java.sql.Date(o.getTime());
    }

    public static java.sql.Date toDate(Timestamp o) {
        if (NullUtils.isNull(o)) {
            return null;
        }
        return new java.sql.Date(o.getTime());
    }

    /**
     * Every Boolean, true or false, converts to the null date placeholder, because a flag carries
     * no time value.
     */
    public static java.sql.Date toDate(Boolean o) {
        return Constants.Null.DATE;
    }

    public static java.sql.Date toDate(Integer o) {
        if (NullUtils.isNull(o) || NullUtils.isNull(o.intValue())) {
            return Constants.Null.DATE;
        }
        return new java.sql.Date(o.longValue());
    }

    /**
     * longValue truncates the fraction, so 1500.9f becomes a Date at 1500 milliseconds.
     */
    public static java.sql.Date toDate(Float o) {
        if (NullUtils.isNull(o) || NullUtils.isNull(o.floatValue())) {
            return Constants.Null.DATE;
        }
        return new java.sql.Date(o.longValue());
    }

    public static java.sql.Date toDate(Long o) {
        if (NullUtils.isNull(o) || NullUtils.isNull(o.longValue())) {
            return Constants.Null.DATE;
        }
        return new java.sql.Date(o.longValue());
    }

    /**
     * NaN and other values NullUtils.isIllegal rejects map to the null date before longValue could
     * turn them into a bogus instant.
     */
    public static java.sql.Date toDate(Double o) {
        if (NullUtils.isNull(o) || NullUtils.isNull(o.doubleValue())) {
            return Constants.Null.DATE;
        }
        if (NullUtils.isIllegal(o.doubleValue())) {
            return Constants.Null.DATE;
        }
        return new java.sql.Date(o.longValue());
    }

    /**
     * Non-empty text is parsed by the _DateParser singleton, and its parse behaviour and failure
     * mode decide the result.
     */
    public static java.sql.Date toDate(String o) {
        try {
            if (StringUtils.isEmpty(o)) {
                return Constants.Null.DATE;
            }
            return _DateParser.getInstance().parse(o);
        } catch (ClassCastException e) {
            throw new DSUnknownTypeException("to: sql.Date from: " + o.getClass());
        }
    }

    public static java.sql.Date toDate(java.sql.Date o) {
        if (NullUtils.isNull(o)) {
            return Constants.Null.DATE;
        }
        return o;
    }

    public static java.sql.Date toDate(java.util.Date o) {
        if (NullUtils.isNull(o)) {
            return Constants.Null.DATE;
        }
        return new java.sql.Date(o.getTime());
    }

    /**
     * longValueExact throws ArithmeticException when the value has a nonzero fraction or exceeds
     * the long range, so 1.0 converts but 1.5 fails.
     */
    public static java.sql.Date toDate(BigDecimal o) {
        if (NullUtils.isNull(o)) {
            return Constants.Null.DATE;
        }
        return new java.sql.Date(o.longValueExact());
    }

    /**
     * A single character is parsed as date text through toDate(String).
     */
    public static java.sql.Date toDate(Character o) {
        if (NullUtils.isNull(o)) {
            return Constants.Null.DATE;
        }
        return toDate(o.toString());
    }

    public static java.sql.Date toDate(Number o) {
        if (NullUtils.isNull(o)) {
            return Constants.Null.DATE;
        }
        return new java.sql.Date(o.longValue());
    }

    /**
     * Number types are checked before date types, and the first matching branch wins. Types
     * matching no branch yield Constants.Null.DATE instead of an exception. A runtime class that
     * contradicts the declared type is wrapped in DSUnknownTypeException.
     */
    public static java.sql.Date toDate(Object o, Type type) {
        try {
            if (type.isNumberType()) {
                return toDate((Number) o);
            }
            if (type.isDateType()) {
                return toDate((java.util.Date) o);
            }
            if (type == Type.String) {
                return toDate((String) o);
            }
            if (type == Type.Bool) {
                return toDate((Boolean) o);
            }
            return Constants.Null.DATE;
        } catch (ClassCastException e) {
            throw new DSUnknownTypeException("to: date from: " + o.getClass() + ", src type: " + type, e);
        }
    }

    /**
     * true maps to 1 and false to 0.
     */
    public static double toDouble(Boolean o) {
        if (NullUtils.isNull(o) || NullUtils.isNull(o.booleanValue())) {
            return -1.7976931348623157E308;
        }
        return o ? 1 : 0;
    }

    public static double toDouble(Integer o) {
        if (NullUtils.isNull(o) || NullUtils.isNull(o.intValue())) {
            return -1.7976931348623157E308;
        }
        return o;
    }

    /**
     * Delegates to the primitive float overload, so the illegal-value check applies to boxed
     * floats as well.
     */
    public static double toDouble(Float o) {
        if (NullUtils.isNull(o)) {
            return -1.7976931348623157E308;
        }
        return toDouble(o.floatValue());
    }

    public static double toDouble(Long o) {
        if (NullUtils.isNull(o) || NullUtils.isNull(o.longValue())) {
            return -1.7976931348623157E308;
        }
        return o;
    }

    /**
     * The boxed null is checked first; after unboxing, the sentinel and illegal values are checked
     * separately.
     */
    public static double toDouble(Double o) {
        if (NullUtils.isNull(o)) {
            return -1.7976931348623157E308;
        }
        double d = o;
        if (NullUtils.isNull(d) || NullUtils.isIllegal(d)) {
            return -1.7976931348623157E308;
        }
        return d;
    }

    public static double toDouble(java.sql.Date o) {
        if (NullUtils.isNull(o)) {
            return -1.7976931348623157E308;
        }
        return o.getTime();
    }

    public static double toDouble(Time o) {
        if (NullUtils.isNull(o)) {
            return -1.7976931348623157E308;
        }
        return o.getTime();
    }

    public static double toDouble(Timestamp o) {
        if (NullUtils.isNull(o)) {
            return -1.7976931348623157E308;
        }
        return o.getTime();
    }

    public static double toDouble(java.util.Date o) {
        if (NullUtils.isNull(o)) {
            return -1.7976931348623157E308;
        }
        return o.getTime();
    }

    public static double toDouble(BigDecimal o) {
        if (NullUtils.isNull(o)) {
            return -1.7976931348623157E308;
        }
        return o.doubleValue();
    }

    /**
     * The character is parsed as a one-character number, so '7' gives 7.0, while 'x' throws
     * NumberFormatException.
     */
    public static double toDouble(Character o) {
        if (NullUtils.isNull(o)) {
            return -1.7976931348623157E308;
        }
        return toDouble(o.toString());
    }

    public static String toString(Boolean o) {
        if (NullUtils.isNull(o) || NullUtils.isNull(o.booleanValue())) {
            return Constants.Null.STRING;
        }
        return o.toString();
    }

    public static String toString(java.lang.Integer o) {
        if (NullUtils.isNull(o) || NullUtils.isNull(o.intValue())) {
            return Constants.Null.STRING;
        }
        return o.toString();
    }

    /**
     * Null yields Constants.Null.STRING; otherwise the value is unboxed and formatted through the
     * primitive overload, which can itself return null for the sentinel.
     */
    public static String toString(Float o) {
        if (NullUtils.isNull(o)) {
            return Constants.Null.STRING;
        }
        return toString(o.floatValue());
    }

    public static String toString(Long o) {
        if (NullUtils.isNull(o) || NullUtils.isNull(o.longValue())) {
            return Constants.Null.STRING;
        }
        return o.toString();
    }

    public static String toString(Double o) {
        if (NullUtils.isNull(o)) {
            return Constants.Null.STRING;
        }
        return toString(o.doubleValue());
    }

    public static String toString(Number o) {
        if (NullUtils.isNull(o)) {
            return Constants.Null.STRING;
        }
        return o.toString();
    }

    public static String toString(java.sql.Date o) {
        if (NullUtils.isNull(o)) {
            return Constants.Null.STRING;
        }
        return _StringParser.getInstance().getDateFormat().format(o);
    }

    public static String toString(java.util.Date o) {
        if (NullUtils.isNull(o)) {
            return Constants.Null.STRING;
        }
        return _StringParser.getInstance().getDateFormat().format(o);
    }

    public static String toString(Time o) {
        if (NullUtils.isNull(o)) {
            return Constants.Null.STRING;
        }
        return _StringParser.getInstance().getDateFormat().format(o);
    }

    public static String toString(Timestamp o) {
        if (NullUtils.isNull(o)) {
            return Constants.Null.STRING;
        }
        return _StringParser.getInstance().getDateFormat().format(o);
    }

    public static String toString(BigDecimal o) {
        if (NullUtils.isNull(o)) {
            return Constants.Null.STRING;
        }
        return o.toString();
    }

    public static String toString(Character o) {
        if (NullUtils.isNull(o)) {
            return Constants.Null.STRING;
        }
        return o.toString();
    }

    /**
     * The vector is wrapped in FArray so its text follows FArray's toString format.
     */
    public static <T> String toString(Vector<T> o) {
        if (NullUtils.isNull(o)) {
            return Constants.Null.STRING;
        }
        return new FArray(o).toString();
    }

    public static String toString(FArray<?> o) {
        if (NullUtils.isNull(o)) {
            return Constants.Null.STRING;
        }
        return o.toString();
    }


    public static Time toTime(java.sql.Date o) {
        if (NullUtils.isNull(o)) {
            return null;
        }
        return new Time(o.getTime());
    }

    public static Time toTime(Timestamp o) {
        if (NullUtils.isNull(o)) {
            return null;
        }
        return new Time(o.getTime());
    }

    /**
     * A declared Time is cast directly. Every other type is converted through toDate(Object,
     * Type), and the result, Constants.Null.DATE included, goes to toTime(java.sql.Date), whose
     * NullUtils check decides whether null comes back.
     */
    public static Time toTime(Object o, Type type) {
        if (type == Type.Time) {
            try {
                return (Time) o;
            } catch (ClassCastException e) {
                throw new DSUnknownTypeException("to: time from: " + o.getClass() + ", src type: " + type, e);
            }
        }
        java.sql.Date date = toDate(o, type);
        return toTime(date);
    }

    public static Timestamp toTimestamp(Time o) {
        if (NullUtils.isNull(o)) {
            return null;
        }
        return new Timestamp(o.getTime());
    }

    public static Timestamp toTimestamp(java.sql.Date o) {
        if (NullUtils.isNull(o)) {
            return null;
        }
        return new Timestamp(o.getTime());
    }

    /**
     * Routes through toDate(Object, Type), so its branch order and its rule of returning the null
     * date for unmatched types apply here too.
     */
    public static Timestamp toTimestamp(Object o, Type type) {
        java.sql.Date date = toDate(o, type);
        return toTimestamp(date);
    }

    /**
     * Each element has static type Object, so the Object overload is chosen at compile time
     * whatever its runtime class, and null elements become false. Output index i always matches
     * input index i, and a null array fails on o.length.
     */
    public static boolean[] toBoolean(Object[] o) {
        boolean[] array = new boolean[o.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = toBoolean(o[i]);
        }
        return array;
    }

    /**
     * Null elements become the int sentinel rather than null, since the result is a primitive
     * array.
     */
    public static int[] toInt(Object[] o) {
        int[] array = new int[o.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = toInt(o[i]);
        }
        return array;
    }

    public static float[] toFloat(Object[] o) {
        float[] array = new float[o.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = toFloat(o[i]);
        }
        return array;
    }

    public static long[] toLong(Object[] o) {
        long[] array = new long[o.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = toLong(o[i]);
        }
        return array;
    }

    public static double[] toDouble(Object[] o) {
        double[] array = new double[o.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = toDouble(o[i]);
        }
        return array;
    }

    public static String[] toString(Object[] o) {
        String[] array = new String[o.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = toString(o[i]);
        }
        return array;
    }

    /**
     * Null elements become Constants.Null.DATE, and each element goes through toDate(Object)'s
     * two-step cast.
     */
    public static java.sql.Date[] toDate(Object[] o) {
        java.sql.Date[] array = new java.sql.Date[o.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = toDate(o[i]);
        }
        return array;
    }

    public static java.sql.Time[] toTime(Object[] o) {
        java.sql.Time[] array = new java.sql.Time[o.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = toTime(o[i]);
        }
        return array;
    }

    public static java.sql.Timestamp[] toTimestamp(Object[] o) {
        java.sql.Timestamp[] array = new java.sql.Timestamp[o.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = toTimestamp(o[i]);
        }
        return array;
    }

    /**
     * Converted values collapse by equality, so the result can be smaller than the input. For
     * example, {1, 1.9} in toIntSet both narrow to 1 and leave a single entry.
     */
    public static Set<Boolean> toBooleanSet(Object[] o) {
        Set<Boolean> set = new HashSet<>();
        for (Object element : o) {
            set.add(toBoolean(element));
        }
        return set;
    }

    /**
     * All null elements map to the same int sentinel, so any number of nulls leaves at most one
     * sentinel entry.
     */
    public static Set<Integer> toIntSet(Object[] o) {
        Set<Integer> set = new HashSet<>();
        for (Object element : o) {
            set.add(toInt(element));
        }
        return set;
    }

    public static Set<Float> toFloatSet(Object[] o) {
        Set<Float> set = new HashSet<>();
        for (Object element : o) {
            set.add(toFloat(element));
        }
        return set;
    }

    public static Set<Long> toLongSet(Object[] o) {
        Set<Long> set = new HashSet<>();
        for (Object element : o) {
            set.add(toLong(element));
        }
        return set;
    }

    public static Set<Double> toDoubleSet(Object[] o) {
        Set<Double> set = new HashSet<>();
        for (Object element : o) {
            set.add(toDouble(element));
        }
        return set;
    }

    /**
     * Null elements become Constants.Null.STRING, and distinct objects with equal toString text
     * merge into one entry.
     */
    public static Set<String> toStringSet(Object[] o) {
        Set<String> set = new HashSet<>();
        for (Object element : o) {
            set.add(toString(element));
        }
        return set;
    }


    public static Set<java.sql.Date> toDateSet(Object[] o) {
        Set<java.sql.Date> set = new HashSet<>();
        for (Object element : o) {
            set.add(toDate(element));
        }
        return set;
    }

    public static Set<java.sql.Time> toTimeSet(Object[] o) {
        Set<java.sql.Time> set = new HashSet<>();
        for (Object element : o) {
            set.add(toTime(element));
        }
        return set;
    }

    public static Set<java.sql.Timestamp> toTimestampSet(Object[] o) {
        Set<java.sql.Timestamp> set = new HashSet<>();
        for (Object element : o) {
            set.add(toTimestamp(element));
        }
        return set;
    }

    /**
     * Elements are added unconverted, duplicates by equals collapse, and a null element is kept
     * because HashSet allows one null.
     */
    public static Set<Object> toObjectSet(Object[] o) {
        return new HashSet<>(Arrays.asList(o));
    }

    /**
     * The result type T is inferred by the caller and not checked here, so asking for the wrong
     * class fails only at the caller's assignment. Bool with null input yields FALSE rather than
     * null, String and Date yield their Constants.Null placeholders, and types with no case, such
     * as Decimal, throw DSUnknownTypeException.
     */
    @Nullable
    public static <T> T cast(@Nullable Object dsObject, @Nonnull Type type) {
        switch (type) {
            case Bool:
                return castType(CastUtils.toBoolean(dsObject));
            case Int:
                return castType(CastUtils.toIntObject(dsObject));
            case Float:
                return castType(CastUtils.toFloatObject(dsObject));
            case Long:
                return castType(CastUtils.toLongObject(dsObject));
            case Double:
                return castType(CastUtils.toDoubleObject(dsObject));
            case String:
                return castType(CastUtils.toString(dsObject));
            case Date:
                return castType(CastUtils.toDate(dsObject));
            case Time:
                return castType(CastUtils.toTime(dsObject));
            case Timestamp:
                return castType(CastUtils.toTimestamp(dsObject));
            default:
                throw new DSUnknownTypeException(String.format("to: %s from: %s", type, dsObject.getClass()));
        }
    }


    /**
     * An unchecked generic cast: after erasure nothing is verified at this point.
     */
    private static <T> T castType(final Object dsObject) {
        return (T) dsObject;
    }

    /**
     * The pattern puts a colon before the milliseconds. SimpleDateFormat reads SSS as a count of
     * milliseconds, so a trailing ":7" means 7 ms, not 700. There is no empty-input check, so
     * empty text fails to parse and is reported as DSUnknownTypeException.
     */
    public static Timestamp toTimestampWithMs(String o) {
        Timestamp stamp;

        java.util.Date date;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            date = sdf.parse(o);
        } catch (ParseException e) {
            throw new DSUnknownTypeException("to: sql.Timestamp from: " + o.getClass());
        }
        stamp = new Timestamp(date.getTime());

        return stamp;

    }

}
