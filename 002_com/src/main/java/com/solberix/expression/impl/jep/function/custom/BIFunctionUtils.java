package com.solberix.expression.impl.jep.function.custom;

import java.math.BigDecimal;

/**
 * Helpers of the formula functions.
 */
public class BIFunctionUtils {

    private BIFunctionUtils() {
    }

    /**
     * A number as plain text without a trailing ".0" or trailing zeros (3.0 gives "3", 2.50 gives
     * "2.5", 1e20 gives "100000000000000000000"); NaN and infinities as Java writes them; any other
     * value by its toString; null gives null.
     */
    public static String allNumberToStringWithOutDotZero(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            // BigDecimal cannot hold NaN or infinities, so String.valueOf writes them.
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                return String.valueOf(d);
            }
            // valueOf goes through Double.toString, so 0.1 gives "0.1", not its binary expansion.
            return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
        }
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).stripTrailingZeros().toPlainString();
        }
        return value.toString();
    }
}
