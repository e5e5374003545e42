/*
 * Checks whether a whole string is a number of a given shape, using precompiled patterns with
 * Matcher.matches, so a null argument throws NullPointerException.
 */
package com.solberix.utils;

import java.util.regex.Pattern;

public class PatternUtils {

    /**
     * Accepts "0" and "007" but rejects signs and blanks.
     */
    private static final Pattern NATURAL_NUMBER = Pattern.compile("^\\d+$");
    /**
     * Rejects "0" and "012".
     */
    private static final Pattern POSITIVE_NUMBER = Pattern.compile("^[1-9]\\d*$");
    /**
     * Needs digits on both sides of the point, so "-0.25" passes while ".5" and "1." fail.
     */
    private static final Pattern FLOATING_NUMBER = Pattern.compile("[+\\-]?\\d+\\.\\d+");
    /**
     * Sign and fraction are both optional, so "12" and "+3.5" pass.
     */
    private static final Pattern NUMBER = Pattern.compile("[+\\-]?\\d+(\\.\\d+)?");

    public static boolean isNaturalNumber(String number) {
        return NATURAL_NUMBER.matcher(number).matches();
    }

    public static boolean isPositiveInteger(String number) {
        return POSITIVE_NUMBER.matcher(number).matches();
    }

    public static boolean isFloatingNumber(String number) {
        return FLOATING_NUMBER.matcher(number).matches();
    }

    public static boolean isNumber(String number) {
        return NUMBER.matcher(number).matches();
    }
}
