/*
 * Holds every callable formula function in one static table from upper-case name to a lambda over
 * the list of computed argument values. The table is filled once in the static initializer and
 * only read afterwards, through contains and call. Each lambda validates its arguments through
 * arg, which checks the minimum count before anything is read. The lambdas then convert values
 * with number, text, truth or the ResultTypes translators, so functions and the evaluator agree on
 * what counts as a number, a text or a date. Date functions work through a fresh Calendar in the
 * default time zone.
 */
package com.solberix.expression.impl.function;

import com.solberix.expression.api.calculate.result.ResultTypes;
import com.solberix.expression.impl.exception.ExpressionParseException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * The functions a formula may call, by upper-case name, evaluated on already computed argument
 * values. IF and SWITCH are not here: they choose which arguments to compute, so the evaluator
 * handles them itself. A null argument gives a null result where a function needs a value.
 */
public class FormulaFunctions {
    /**
     * Keys are always upper case; nothing outside the static block writes to this map.
     */
    private static final Map<String, Function<List<Object>, Object>> FUNCTIONS = new HashMap<>();

    static {
        // logic
        FUNCTIONS.put("AND", args -> {
            // The arguments are already computed, so the early return stops only the checking, not
            // the evaluation. AND() with no arguments gives true and OR() gives false.
            for (Object arg : args) {
                if (!truth(arg)) {
                    return false;
                }
            }
            return true;
        });
        FUNCTIONS.put("OR", args -> {
            for (Object arg : args) {
                if (truth(arg)) {
                    return true;
                }
            }
            return false;
        });
        FUNCTIONS.put("NOT", args -> !truth(arg(args, 0, 1)));
        FUNCTIONS.put("ISNULL", args -> isEmpty(arg(args, 0, 1)));
        FUNCTIONS.put("ISNOTNULL", args -> !isEmpty(arg(args, 0, 1)));
        // The arg call requires two arguments, which makes args.get(1) safe. Empty means null,
        // empty text or NaN, so IFNULL("", 5) gives 5.
        FUNCTIONS.put("IFNULL", args -> isEmpty(arg(args, 0, 2)) ? args.get(1) : args.get(0));
        // numbers
        FUNCTIONS.put("ABS", args -> unary(args, Math::abs));
        FUNCTIONS.put("SQRT", args -> unary(args, Math::sqrt));
        FUNCTIONS.put("EXP", args -> unary(args, Math::exp));
        FUNCTIONS.put("LN", args -> unary(args, Math::log));
        FUNCTIONS.put("LOG10", args -> unary(args, Math::log10));
        FUNCTIONS.put("SIGN", args -> unary(args, Math::signum));
        FUNCTIONS.put("INT", args -> unary(args, Math::floor));
        FUNCTIONS.put("CEILING", args -> unary(args, Math::ceil));
        FUNCTIONS.put("FLOOR", args -> unary(args, Math::floor));
        FUNCTIONS.put("LOG", args -> {
            Double x = number(arg(args, 0, 1));
            // The base defaults to 10 and is applied through the change-of-base formula: LOG(8, 2)
            // is ln 8 / ln 2, about 3. A base that does not convert gives null.
            Double base = args.size() > 1 ? number(args.get(1)) : Double.valueOf(10);
            return x == null || base == null ? null : Math.log(x) / Math.log(base);
        });
        FUNCTIONS.put("POWER", args -> {
            Double x = number(arg(args, 0, 2));
            Double y = number(args.get(1));
            return x == null || y == null ? null : Math.pow(x, y);
        });
        FUNCTIONS.put("MOD", args -> {
            Double x = number(arg(args, 0, 2));
            Double y = number(args.get(1));
            if (x == null || y == null || y == 0) {
                return null;
            }
            double r = x % y;
            // The result takes the sign of the divisor. MOD(-7, 3): the Java remainder is -1,
            // whose sign differs from 3, so -1 + 3 gives 2. MOD(7, -3): the remainder is 1, so 1 -
            // 3 gives -2. A zero divisor gives null.
            return r != 0 && (r < 0) != (y < 0) ? r + y : r;
        });
        // HALF_UP rounds ties away from zero. UP and DOWN round away from and toward zero, so
        // ROUNDDOWN and TRUNC behave the same.
        FUNCTIONS.put("ROUND", args -> round(args, RoundingMode.HALF_UP));
        FUNCTIONS.put("ROUNDUP", args -> round(args, RoundingMode.UP));
        FUNCTIONS.put("ROUNDDOWN", args -> round(args, RoundingMode.DOWN));
        FUNCTIONS.put("TRUNC", args -> round(args, RoundingMode.DOWN));
        FUNCTIONS.put("SUM", args -> {
            // Values that do not convert count as 0, SUM() gives 0.0, and the result is always a
            // Double.
            double sum = 0;
            for (Object arg : args) {
                Double d = number(arg);
                sum += d == null ? 0 : d;
            }
            return sum;
        });
        FUNCTIONS.put("AVERAGE", args -> {
            // Values that do not convert are skipped rather than counted, so AVERAGE(2, null, 4)
            // gives 3.0; with no numbers at all the result is null.
            double sum = 0;
            int count = 0;
            for (Object arg : args) {
                Double d = number(arg);
                if (d != null) {
                    sum += d;
                    count++;
                }
            }
            return count == 0 ? null : sum / count;
        });
        FUNCTIONS.put("MAX", args -> extreme(args, true));
        FUNCTIONS.put("MIN", args -> extreme(args, false));
        FUNCTIONS.put("VALUE", args -> number(arg(args, 0, 1)));
        // texts
        FUNCTIONS.put("LEN", args -> {
            String s = text(arg(args, 0, 1));
            // The length is returned as a Long so that it joins whole-number arithmetic.
            return s == null ? null : (long) s.length();
        });
        FUNCTIONS.put("UPPER", args -> {
            String s = text(arg(args, 0, 1));
            return s == null ? null : s.toUpperCase(Locale.ROOT);
        });
        FUNCTIONS.put("LOWER", args -> {
            String s = text(arg(args, 0, 1));
            return s == null ? null : s.toLowerCase(Locale.ROOT);
        });
        FUNCTIONS.put("TRIM", args -> {
            String s = text(arg(args, 0, 1));
            return s == null ? null : s.trim();
        });
        FUNCTIONS.put("LEFT", args -> {
            String s = text(arg(args, 0, 1));
            // The count defaults to 1, and a negative or non-numeric count becomes 0. LEFT("abc",
            // 5) gives "abc" because the end is capped at the length.
            int n = args.size() > 1 ? count(args.get(1)) : 1;
            return s == null ? null : s.substring(0, Math.min(n, s.length()));
        });
        FUNCTIONS.put("RIGHT", args -> {
            String s = text(arg(args, 0, 1));
            int n = args.size() > 1 ? count(args.get(1)) : 1;
            // RIGHT("abc", 2) takes substring(1), giving "bc"; a count past the length starts at
            // 0.
            return s == null ? null : s.substring(Math.max(0, s.length() - n));
        });
        FUNCTIONS.put("MID", args -> {
            String s = text(arg(args, 0, 3));
            // The start is 1-based, and anything below 1 is treated as 1. MID("hello", 2, 3) gives
            // start 1 and end 4, so the result is "ell". A start past the end gives "".
            int start = Math.max(1, count(args.get(1))) - 1;
            int n = count(args.get(2));
            if (s == null || start >= s.length()) {
                return s == null ? null : "";
            }
            return s.substring(start, Math.min(s.length(), start + n));
        });
        FUNCTIONS.put("FIND", args -> {
            String find = text(arg(args, 0, 2));
            String within = text(args.get(1));
            int from = args.size() > 2 ? Math.max(1, count(args.get(2))) - 1 : 0;
            // Positions are 1-based, so a miss (indexOf -1) gives 0. FIND("l", "hello") gives 3.
            // The optional third argument is the 1-based position to search from.
            return find == null || within == null ? null : (long) (within.indexOf(find, from) + 1);
        });
        FUNCTIONS.put("SUBSTITUTE", args -> {
            String s = text(arg(args, 0, 3));
            String old = text(args.get(1));
            String replacement = text(args.get(2));
            // An empty search text leaves s unchanged. Otherwise every occurrence is replaced, and
            // a null replacement removes them.
            return s == null || old == null || old.isEmpty() ? s : s.replace(old, replacement == null ? "" : replacement);
        });
        FUNCTIONS.put("CONCATENATE", args -> {
            StringBuilder sb = new StringBuilder();
            for (Object arg : args) {
                // Null arguments add nothing, so CONCATENATE() and CONCATENATE(null) both give "".
                if (arg != null) {
                    sb.append(text(arg));
                }
            }
            return sb.toString();
        });
        FUNCTIONS.put("TOSTRING", args -> text(arg(args, 0, 1)));
        // dates
        FUNCTIONS.put("NOW", args -> new Timestamp(System.currentTimeMillis()));
        FUNCTIONS.put("TODAY", args -> {
            Calendar c = Calendar.getInstance();
            // Midnight of the current day in the JVM's default time zone, returned as a
            // java.sql.Date.
            clearTime(c);
            return new java.sql.Date(c.getTimeInMillis());
        });
        FUNCTIONS.put("YEAR", args -> datePart(args, Calendar.YEAR, 0));
        // The offset of 1 is needed because Calendar.MONTH counts January as 0.
        FUNCTIONS.put("MONTH", args -> datePart(args, Calendar.MONTH, 1));
        FUNCTIONS.put("DAY", args -> datePart(args, Calendar.DAY_OF_MONTH, 0));
        FUNCTIONS.put("HOUR", args -> datePart(args, Calendar.HOUR_OF_DAY, 0));
        FUNCTIONS.put("MINUTE", args -> datePart(args, Calendar.MINUTE, 0));
        FUNCTIONS.put("SECOND", args -> datePart(args, Calendar.SECOND, 0));
        FUNCTIONS.put("WEEKDAY", args -> {
            Calendar c = calendar(arg(args, 0, 1));
            // Calendar counts Sunday as 1 through Saturday as 7, and the shift renumbers Monday as
            // 1 through Sunday as 7. Monday (2) gives 7 % 7 + 1 = 1, and Sunday (1) gives 6 + 1 =
            // 7.
            return c == null ? null : (long) ((c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
        });
        FUNCTIONS.put("QUARTER", args -> {
            Calendar c = calendar(arg(args, 0, 1));
            // The zero-based month divided by 3: March (2) gives quarter 1 and April (3) gives
            // quarter 2.
            return c == null ? null : (long) (c.get(Calendar.MONTH) / 3 + 1);
        });
        FUNCTIONS.put("DATE", args -> {
            Double y = number(arg(args, 0, 3));
            Double m = number(args.get(1));
            Double d = number(args.get(2));
            if (y == null || m == null || d == null) {
                return null;
            }
            Calendar c = Calendar.getInstance();
            // clear resets the time fields and every other field, so the result is exactly
            // midnight. The month is shifted to zero-based and fractions are truncated. Calendar
            // is lenient by default, so month 13 rolls into the next year's January.
            c.clear();
            c.set(y.intValue(), m.intValue() - 1, d.intValue());
            return new java.sql.Date(c.getTimeInMillis());
        });
        FUNCTIONS.put("DATEDELTA", args -> {
            Calendar c = calendar(arg(args, 0, 2));
            Double days = number(args.get(1));
            if (c == null || days == null) {
                return null;
            }
            // Unlike a date plus a number in the evaluator, the days here are truncated to whole
            // days (1.9 adds 1). Calendar.add keeps the wall-clock time across daylight-saving
            // changes.
            c.add(Calendar.DAY_OF_MONTH, days.intValue());
            return new Timestamp(c.getTimeInMillis());
        });
        FUNCTIONS.put("DAYS", args -> {
            Timestamp end = ResultTypes.timestamp().translate(arg(args, 0, 2));
            Timestamp start = ResultTypes.timestamp().translate(args.get(1));
            // The end comes first and the difference in days is floored: a gap of 36 hours gives
            // 1, and a gap of -12 hours gives -1.
            return end == null || start == null ? null : (long) Math.floor((end.getTime() - start.getTime()) / 86400000D);
        });
    }

    private FormulaFunctions() {
    }

    /**
     * True when a function of that name (in any case) exists.
     */
    public static boolean contains(String name) {
        // The same upper-casing as call, so contains is true exactly when call would find a
        // function.
        return FUNCTIONS.containsKey(name.toUpperCase(Locale.ROOT));
    }

    public static Object call(String name, List<Object> args) {
        Function<List<Object>, Object> function = FUNCTIONS.get(name.toUpperCase(Locale.ROOT));
        if (function == null) {
            throw new ExpressionParseException("unknown function " + name);
        }
        return function.apply(args);
    }

    /**
     * Booleans as they are, numbers not 0, the text "true"; null and everything else are false.
     */
    public static boolean truth(Object value) {
        // A value the translator cannot turn into a boolean becomes null, which this treats as
        // false.
        Boolean b = ResultTypes.bool().translate(value);
        return b != null && b;
    }

    public static Double number(Object value) {
        return ResultTypes.doubleType().translate(value);
    }

    public static String text(Object value) {
        return ResultTypes.string().translate(value);
    }

    /**
     * NaN counts as empty, so ISNULL(SQRT(-1)) is true.
     */
    private static boolean isEmpty(Object value) {
        return value == null || (value instanceof String && ((String) value).isEmpty())
                || (value instanceof Double && ((Double) value).isNaN());
    }

    /**
     * The least count is the function's whole minimum, so after this check a caller may read every
     * index below it directly with args.get.
     */
    private static Object arg(List<Object> args, int index, int least) {
        if (args.size() < least) {
            throw new ExpressionParseException("the function needs " + least + " argument(s), got " + args.size());
        }
        return args.get(index);
    }

    private static int count(Object value) {
        Double d = number(value);
        // Fractions are truncated (2.9 gives 2), and negative or non-numeric values give 0.
        return d == null ? 0 : Math.max(0, d.intValue());
    }

    private static Object unary(List<Object> args, Function<Double, Double> op) {
        Double d = number(arg(args, 0, 1));
        return d == null ? null : op.apply(d);
    }

    private static Object round(List<Object> args, RoundingMode mode) {
        Double d = number(arg(args, 0, 1));
        // NaN and infinities are returned as they are, because BigDecimal.valueOf would throw
        // NumberFormatException on them.
        if (d == null || d.isNaN() || d.isInfinite()) {
            return d;
        }
        int digits = args.size() > 1 && number(args.get(1)) != null ? number(args.get(1)).intValue() : 0;
        // BigDecimal.valueOf works from Double.toString, so 2.345 rounds to 2.35 rather than being
        // disturbed by its binary value. The digits default to 0, and negative digits round left
        // of the point: ROUND(1234, -2) gives 1200.0.
        return BigDecimal.valueOf(d).setScale(digits, mode).doubleValue();
    }

    private static Object extreme(List<Object> args, boolean max) {
        Double result = null;
        for (Object arg : args) {
            Double d = number(arg);
            // Values that do not convert are skipped, and with none left the result is null. The
            // strict comparison keeps the first of equal values.
            if (d != null && (result == null || (max ? d > result : d < result))) {
                result = d;
            }
        }
        return result;
    }

    private static Calendar calendar(Object value) {
        Timestamp time = ResultTypes.timestamp().translate(value);
        if (time == null) {
            return null;
        }
        // A new Calendar per call, so DATEDELTA's add changes no shared state.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time.getTime());
        return c;
    }

    private static Object datePart(List<Object> args, int field, int offset) {
        Calendar c = calendar(arg(args, 0, 1));
        return c == null ? null : (long) (c.get(field) + offset);
    }

    private static void clearTime(Calendar c) {
        // Only the time-of-day fields are zeroed; the date stays as it is.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }
}
