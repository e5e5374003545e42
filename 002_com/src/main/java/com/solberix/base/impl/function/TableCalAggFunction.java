package com.solberix.base.impl.function;

import java.util.Locale;

/**
 * Table calculations: functions of a formula that work on the aggregated result table (totals,
 * running values, ranks) rather than on the rows of the data.
 */
public enum TableCalAggFunction {
    TOTAL,
    RUNNING_SUM,
    RUNNING_AVG,
    RUNNING_MAX,
    RUNNING_MIN,
    RANK,
    RANK_DENSE,
    PREVIOUS_VALUE;

    /**
     * Whether the function name (case ignored) is a table calculation.
     */
    public static boolean isTableCalFunction(String name) {
        // A null name is never a table calculation.
        if (name == null) {
            return false;
        }
        // Locale.ROOT keeps the upper-casing the same under every default locale, so "rank"
        // matches RANK everywhere.
        String upper = name.toUpperCase(Locale.ROOT);
        for (TableCalAggFunction function : values()) {
            if (function.name().equals(upper)) {
                return true;
            }
        }
        return false;
    }
}
