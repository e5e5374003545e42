// Stand-in for the report platform's com.fr.general.ComparatorUtils: null-safe comparisons.
package com.fr.general;

import com.fr.stable.AssistUtils;

public class ComparatorUtils {

    private ComparatorUtils() {
    }

    /** Null-safe equality; numbers of different classes are equal when their values are. */
    public static boolean equals(Object a, Object b) {
        if (a instanceof Number && b instanceof Number && a.getClass() != b.getClass()) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue()) == 0;
        }
        return AssistUtils.equals(a, b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
