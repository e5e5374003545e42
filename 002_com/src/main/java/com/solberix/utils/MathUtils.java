/*
 * Arithmetic helpers that check each operand with NullUtils before computing. When an operand
 * counts as null (or, for float and double, as illegal), plus, minus, divide, square and sqrt
 * return a fixed negative constant of the result type, while power2 returns zero instead.
 * Otherwise they compute the plain Java result, with the usual int and long overflow and
 * floating-point rules.
 */
package com.solberix.utils;

import com.solberix.utils.data.NullUtils;

/**
 * @Description This class performs mathematical operation
 */
public class MathUtils {

    public static int plus(int int1, int int2) {
        if (NullUtils.isNull(int1) || NullUtils.isNull(int2)) {
            // This constant takes the place of the sum, so a caller cannot tell it apart from a
            // real sum with the same value.
            return -2147483641;
        }
        // Ordinary int addition, which wraps on overflow.
        return int1 + int2;
    }

    public static long plus(long long1, long long2) {
        if (NullUtils.isNull(long1) || NullUtils.isNull(long2)) {
            return -9223372036854775801L;
        }
        return long1 + long2;
    }

    public static float plus(float f1, float f2) {
        // Float operands are also rejected when NullUtils flags them illegal, which the int and
        // long versions do not check.
        if (NullUtils.isNull(f1) || NullUtils.isIllegal(f1) || NullUtils.isNull(f2) || NullUtils.isIllegal(f2)) {
            return -3.4028235E38F;
        }
        return f1 + f2;
    }

    public static double plus(double d1, double d2) {
        if (NullUtils.isNull(d1) || NullUtils.isIllegal(d1) || NullUtils.isNull(d2) || NullUtils.isIllegal(d2)) {
            return -1.7976931348623157E308;
        }
        return d1 + d2;
    }

    public static double square(double d) {
        if (NullUtils.isNull(d) || NullUtils.isIllegal(d)) {
            return -1.7976931348623157E308;
        }
        return d * d;
    }

    public static double sqrt(double d) {
        if (NullUtils.isNull(d) || NullUtils.isIllegal(d)) {
            return -1.7976931348623157E308;
        }
        // A negative input that passes the checks gives NaN from Math.sqrt.
        return Math.sqrt(d);
    }

    public static double minus(double d1, double d2) {
        if (NullUtils.isNull(d1) || NullUtils.isIllegal(d1) || NullUtils.isNull(d2) || NullUtils.isIllegal(d2)) {
            return -1.7976931348623157E308;
        }
        return d1 - d2;
    }

    public static double divide(double d1, double d2) {
        if (NullUtils.isNull(d1) || NullUtils.isIllegal(d1) || NullUtils.isNull(d2) || NullUtils.isIllegal(d2)) {
            return -1.7976931348623157E308;
        }
        // A zero divisor that passes the checks yields the usual IEEE result, infinity or NaN, not
        // an exception.
        return d1 / d2;
    }

    public static int power2(int i1) {
        if (NullUtils.isNull(i1)) {
            return 0;
        }
        return i1 * i1;
    }

    public static double power2(double d1) {
        // The illegal check comes first, but both checks lead to 0.0.
        if (NullUtils.isIllegal(d1)) {
            return 0.0;
        }
        if (NullUtils.isNull(d1)) {
            return 0.0;
        }
        return d1 * d1;
    }

    public static float power2(float f1) {
        if (NullUtils.isNull(f1)) {
            return 0.0f;
        }
        return f1 * f1;
    }

    public static long power2(long l1) {
        if (NullUtils.isNull(l1)) {
            return 0L;
        }
        return l1 * l1;
    }

    public static boolean power2(boolean b1) {
        // Returns its argument unchanged.
        return b1;
    }

}
