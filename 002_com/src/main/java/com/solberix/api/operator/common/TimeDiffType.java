/*
 * Order of the two operands of a time difference, each either system time or ordinary time.
 */
package com.solberix.api.operator.common;

public enum TimeDiffType {
    /**
     * 系统时间，普通时间
     */
    SYSTEM_NORMAL,
    /**
     * 普通时间，系统时间
     */
    NORMAL_SYSTEM,
    /**
     * 系统时间，系统时间
     */
    SYSTEM_SYSTEM,
    /**
     * 普通时间，普通时间
     */
    NORMAL_NORMAL
    ;
}
