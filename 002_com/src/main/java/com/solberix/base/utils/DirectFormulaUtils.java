package com.solberix.base.utils;

/**
 * Helpers for formulas typed by users.
 */
public class DirectFormulaUtils {

    /**
     * Drops the leading "=" a formula may be written with, e.g. "=SUM(a)" gives "SUM(a)".
     */
    public static String replaceEqualSign(String formula) {
        if (formula == null) {
            return null;
        }
        String trimmed = formula.trim();
        // Only one leading "=" is dropped: "==a" gives "=a".
        return trimmed.startsWith("=") ? trimmed.substring(1).trim() : trimmed;
    }
}
