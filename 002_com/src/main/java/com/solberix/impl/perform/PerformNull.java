/*
 * Sentinel values that stand for a missing value in int, double, long and String fields, with
 * isNull checks that compare against them; a real value equal to a sentinel, such as -1, therefore
 * also reads as null.
 */
package com.solberix.impl.perform;

import com.fr.general.ComparatorUtils;

public class PerformNull {

    public static final int INTEGER = -1;

    public static final String STRING = "";

    public static final double DOUBLE = -1.0;

    public static final long LONG = -1L;

    public static boolean isNull(int value) {
        return value == INTEGER;
    }

    public static boolean isNull(double value) {
        return value == DOUBLE;
    }

    public static boolean isNull(long value) {
        return value == LONG;
    }

    public static boolean isNull(String value) {
        return ComparatorUtils.equals(value, STRING);
    }
}
