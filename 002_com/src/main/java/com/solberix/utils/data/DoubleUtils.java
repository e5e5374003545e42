package com.solberix.utils.data;

import java.math.BigDecimal;

public class DoubleUtils {
    public static String doubleToString(Double d) {
        String val;
        // A value that NullUtils treats as null gives an empty string. A null Double reference
        // throws NullPointerException here.
        if (NullUtils.isNull(d.doubleValue())) {
            val = "";
        } else if (d.isNaN() || d.isInfinite()) {
            val = d.toString();
        } else {
            // Building the BigDecimal from toString keeps the short decimal form, e.g. 0.1 stays
            // 0.1 rather than the binary expansion, and toPlainString avoids exponent notation.
            BigDecimal b = new BigDecimal(d.toString());
            val = b.toPlainString();
        }
        return val;
    }

    public static Object doubleToObject(Double d) {
        Object val;
        // Yields the empty string, not null, for null-like values. NaN and infinite values are
        // returned as the Double itself; any other value is returned as a BigDecimal.
        if (NullUtils.isNull(d.doubleValue())) {
            val = "";
        } else if (d.isNaN() || d.isInfinite()) {
            val = d;
        } else {
            BigDecimal b = new BigDecimal(d.toString());
            val = b;
        }
        return val;
    }
}
