/*
 * Combines two values of the same type into their sum, maximum or minimum. A value that NullUtils
 * reports as null is treated as absent, so the other operand comes back unchanged. Each overload
 * tests v1 first and then v2, so when both are null the result is v2. Floating sums also drop
 * values NullUtils flags as illegal, while float and double max and min drop only NaN. Objects are
 * ordered through CompareUtils, and booleans are ordered with false below true.
 */
package com.solberix.utils;

import com.solberix.utils.data.NullUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * @Description 各种聚合的计算
 */
public class AggUtils {


    /**
     * Null handling comes before addition, so a null marker never reaches MathUtils.plus; when
     * both are null, v2 is returned.
     */
    public static int sum(int v1, int v2) {
        if (NullUtils.isNull(v1)) {
            return v2;
        }
        if (NullUtils.isNull(v2)) {
            return v1;
        }
        return MathUtils.plus(v1, v2);
    }

    public static long sum(long v1, long v2) {
        if (NullUtils.isNull(v1)) {
            return v2;
        }
        if (NullUtils.isNull(v2)) {
            return v1;
        }
        return MathUtils.plus(v1, v2);
    }

    public static float sum(float v1, float v2) {

        /*如果v1,v2都是null或者nan，相同时返回v1，否则返回-3.4028235E38；
        只有一个有效时返回有效值，都有效时返回v1+v2*/
        if (isNullOrIllegal(v1) && isNullOrIllegal(v2)) {
            return CompareUtils.isEqual(v1,v2) ? v1 : -3.4028235E38F;
        }
        // Reached only when at least one operand is valid, so if v1 is invalid then v2 is valid
        // and is returned as is.
        if (NullUtils.isNull(v1) || NullUtils.isIllegal(v1)) {
            return v2;
        }
        if (NullUtils.isNull(v2) || NullUtils.isIllegal(v2)) {
            return v1;
        }
        return MathUtils.plus(v1, v2);
    }

    /**
     * Follows the same rules as the float overload, with the double fallback constant when two
     * invalid operands differ.
     */
    public static double sum(double v1, double v2) {
        if (isNullOrIllegal(v1) && isNullOrIllegal(v2)) {
            return CompareUtils.isEqual(v1,v2) ? v1 : -1.7976931348623157E308;
        }
        if (NullUtils.isNull(v1) || NullUtils.isIllegal(v1)) {
            return v2;
        }
        if (NullUtils.isNull(v2) || NullUtils.isIllegal(v2)) {
            return v1;
        }
        return MathUtils.plus(v1, v2);
    }

    /**
     * Shared test for the both-invalid branch of sum; the single-operand branches repeat the same
     * two checks inline.
     */
    private static boolean isNullOrIllegal(float v1) {
        return NullUtils.isNull(v1) || NullUtils.isIllegal(v1);
    }

    private static boolean isNullOrIllegal(double v1) {
        return NullUtils.isNull(v1) || NullUtils.isIllegal(v1);
    }


    public static int max(int v1, int v2) {
        if (NullUtils.isNull(v1)) {
            return v2;
        }
        if (NullUtils.isNull(v2)) {
            return v1;
        }
        return Integer.max(v1, v2);
    }

    public static long max(long v1, long v2) {
        if (NullUtils.isNull(v1)) {
            return v2;
        }
        if (NullUtils.isNull(v2)) {
            return v1;
        }
        return Long.max(v1, v2);
    }

    /**
     * Only NaN is skipped here, not everything NullUtils.isIllegal flags, so a value that sum
     * would drop can still win a comparison; if both are NaN, v2 is returned.
     */
    public static float max(float v1, float v2) {
        if (NullUtils.isNull(v1) || Float.isNaN(v1)) {
            return v2;
        }
        if (NullUtils.isNull(v2) || Float.isNaN(v2)){
            return v1;
        }
        return Float.max(v1, v2);
    }

    public static double max(double v1, double v2) {
        if (NullUtils.isNull(v1) || Double.isNaN(v1)){
            return v2;
        }
        if (NullUtils.isNull(v2) || Double.isNaN(v2)){
            return v1;
        }
        return Double.max(v1, v2);
    }

    public static boolean max(boolean v1, boolean v2) {
        if (NullUtils.isNull(v1)) {
            return v2;
        }
        if (NullUtils.isNull(v2)) {
            return v1;
        }
        // With false ordered below true the maximum is an OR: max(false, true) is true, and only
        // two false inputs give false.
        return v1 || v2;
    }

    public static String max(String v1, String v2) {
        if (NullUtils.isNull(v1)) {
            return v2;
        }
        if (NullUtils.isNull(v2)) {
            return v1;
        }
        // The strict greater-than test means equal values return v2, so on a tie the object
        // returned depends on argument order.
        return CompareUtils.compare(v1, v2) > 0 ? v1 : v2;
    }

    public static Date max(Date v1, Date v2) {
        if (NullUtils.isNull(v1)) {
            return v2;
        }
        if (NullUtils.isNull(v2)) {
            return v1;
        }
        return CompareUtils.compare(v1, v2) > 0 ? v1 : v2;
    }

    public static Time max(Time v1, Time v2) {
        if (NullUtils.isNull(v1)) {
            return v2;
        }
        if (NullUtils.isNull(v2)) {
            return v1;
        }
        return CompareUtils.compare(v1, v2) > 0 ? v1 : v2;
    }

    public static Timestamp max(Timestamp v1, Timestamp v2) {
        if (NullUtils.isNull(v1)) {
            return v2;
        }
        if (NullUtils.isNull(v2)) {
            return v1;
        }
        return CompareUtils.compare(v1, v2) > 0 ? v1 : v2;
    }

    /**
     * Overload for values with no typed match; the ordering is whatever CompareUtils.compare
     * defines for the runtime types.
     */
    public static Object max(Object v1, Object v2) {
        if (NullUtils.isNull(v1)) {
            return v2;
        }
        if (NullUtils.isNull(v2)) {
            return v1;
        }
        return CompareUtils.compare(v1, v2) > 0 ? v1 : v2;
    }


    public static int min(int v1, int v2) {
        if (NullUtils.isNull(v1)) {
            return v2;
        }
        if (NullUtils.isNull(v2)) {
            return v1;
        }
        return Integer.min(v1, v2);
    }

    public static long min(long v1, long v2) {
        if (NullUtils.isNull(v1)) {
            return v2;
        }
        if (NullUtils.isNull(v2)) {
            return v1;
        }
        return Long.min(v1, v2);
    }

    public static float min(float v1, float v2) {
        if (NullUtils.isNull(v1) || Float.isNaN(v1)) {
            return v2;
        }
        if (NullUtils.isNull(v2) || Float.isNaN(v2)) {
            return v1;
        }
        return Float.min(v1, v2);
    }

    public static double min(double v1, double v2) {
        if (NullUtils.isNull(v1) || Double.isNaN(v1)){
            return v2;
        }
        if (NullUtils.isNull(v2) || Double.isNaN(v2)){
            return v1;
        }
        return Double.min(v1, v2);
    }

    public static boolean min(boolean v1, boolean v2) {
        if (NullUtils.isNull(v1)) {
            return v2;
        }
        if (NullUtils.isNull(v2)) {
            return v1;
        }
        // The minimum of two booleans is an AND: min(true, false) is false.
        return v1 && v2;
    }

    public static String min(String v1, String v2) {
        if (NullUtils.isNull(v1)) {
            return v2;
        }
        if (NullUtils.isNull(v2)) {
            return v1;
        }
        // Strict less-than, so on a tie v2 is returned, the same as in max.
        return CompareUtils.compare(v1, v2) < 0 ? v1 : v2;
    }

    public static Date min(Date v1, Date v2) {
        if (NullUtils.isNull(v1)) {
            return v2;
        }
        if (NullUtils.isNull(v2)) {
            return v1;
        }
        return CompareUtils.compare(v1, v2) < 0 ? v1 : v2;
    }

    public static Time min(Time v1, Time v2) {
        if (NullUtils.isNull(v1)) {
            return v2;
        }
        if (NullUtils.isNull(v2)) {
            return v1;
        }
        return CompareUtils.compare(v1, v2) < 0 ? v1 : v2;
    }

    public static Timestamp min(Timestamp v1, Timestamp v2) {
        if (NullUtils.isNull(v1)) {
            return v2;
        }
        if (NullUtils.isNull(v2)) {
            return v1;
        }
        return CompareUtils.compare(v1, v2) < 0 ? v1 : v2;
    }

    public static Object min(Object v1, Object v2) {
        if (NullUtils.isNull(v1)) {
            return v2;
        }
        if (NullUtils.isNull(v2)) {
            return v1;
        }
        return CompareUtils.compare(v1, v2) < 0 ? v1 : v2;
    }
}
