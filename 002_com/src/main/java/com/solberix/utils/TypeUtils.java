/*
 * Reports whether a Type is numeric: true for Int, Float, Long and Double, false for any other
 * constant.
 */
package com.solberix.utils;

import com.solberix.constant.Type;

public class TypeUtils {
    public static boolean isNumber(Type type) {
        switch (type) {
            case Int:
            case Float:
            case Long:
            case Double:
                return true;
            default:
                return false;
        }
    }
}
