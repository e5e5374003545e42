package com.solberix.dashboard.impl.result;

/**
 * Rules for showing results of tables.
 */
public class ResultShowUtils {

    /**
     * A group's total row (or column) is shown only when the group has more than one child; the
     * total of a single child would repeat it.
     */
    public static boolean needShowTotal(int childLength) {
        // Zero, one or a negative count gives false.
        return childLength > 1;
    }
}
