/*
 * Time levels with priorities from YEAR at 1 to DAY at 6; comparePriority orders two levels by
 * these numbers through CompareUtils and throws NullPointerException for a null argument.
 */
package com.solberix.impl.operator.group;

import com.solberix.utils.CompareUtils;

public enum PeriodTimeLevel {
    /**
     * 年
     */
    YEAR(1),
    /**
     * 季
     */
    SEASON(2),
    /**
     * 月
     */
    MONTH(3),
    WEEK_COUNT(4),
    WEEKDAY(5),
    DAY(6);


    private int priority;

    PeriodTimeLevel(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public int comparePriority(PeriodTimeLevel o2) {
        return CompareUtils.compare(this.priority, o2.getPriority());
    }
}
