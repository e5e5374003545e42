/*
 * Null checks for values that may carry a sentinel in place of null. Each primitive overload
 * compares against one fixed sentinel, and each boxed overload also accepts the shared
 * Constants.Null.OBJECT reference. isValueNull applies the primitive checks to boxed numbers of
 * unknown type, and the reference-type overloads test plain null. isIllegal separately flags NaN,
 * which no isNull overload treats as null.
 */
package com.solberix.utils.data;

import com.solberix.constant.Constants;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class NullUtils {
    public static boolean isNull(boolean value) {
        return false;
    }

    public static boolean isNull(Boolean value) {
        // The primitive overload always returns false, so a Boolean counts as null only when it is
        // the Constants.Null.OBJECT reference itself.
        return value == Constants.Null.OBJECT || isNull(value.booleanValue());
    }

    public static boolean isNull(int value) {
        return value == -2147483641;
    }

    public static boolean isNull(Integer value) {
        return value == Constants.Null.OBJECT || isNull(value.intValue());
    }

    public static boolean isNull(double value) {
        return value == -1.7976931348623157E308;
    }

    public static boolean isNull(Double value) {
        return value == Constants.Null.OBJECT || isNull(value.doubleValue());
    }

    public static boolean isNull(long value) {
        return value == -9223372036854775801L;
    }

    public static boolean isNull(Long value) {
        return value == Constants.Null.OBJECT || isNull(value.longValue());
    }

    public static boolean isNull(float value) {
        return value == -3.4028235E38F;
    }

    public static boolean isNull(Float value) {
        return value == Constants.Null.OBJECT || isNull(value.floatValue());
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    /**
     * Checks only plain null and the Double, Integer, Long and Float sentinels, with no identity
     * test against Constants.Null.OBJECT. Any other object, a Boolean included, gives false. For
     * example, an Integer holding -2147483641 gives true, while one holding 0 gives false.
     */
    public static boolean isValueNull(Object cell) {
        if (cell == null) {
            return true;
        }
        if (cell instanceof Double) {
            return isNull(((Double) cell).doubleValue());
        }
        if (cell instanceof Integer) {
            return isNull(((Integer) cell).intValue());
        }
        if (cell instanceof Long) {
            return isNull(((Long) cell).longValue());
        }
        if (cell instanceof Float) {
            return isNull(((Float) cell).floatValue());
        }
        return false;
    }

    public static boolean isValueNotNull(Object value) {
        return !isValueNull(value);
    }

    public static boolean isNull(String value) {
        return value == null;
    }
    public static boolean isNull(Date value) {
        return value == null;
    }
    public static boolean isNull(Time value) {
        return value == null;
    }
    public static boolean isNull(Timestamp value) {
        return value == null;
    }


    public static boolean isIllegal(double value) {
        return Double.isNaN(value);
    }

    public static boolean isIllegal(float value) {
        return Float.isNaN(value);
    }
}
