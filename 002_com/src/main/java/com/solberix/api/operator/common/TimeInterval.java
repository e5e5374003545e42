package com.solberix.api.operator.common;

/**
 * Unit in which a time difference is measured.
 */
public enum TimeInterval {
    /**
     * 年
     */
    YEAR,
    /**
     * 季
     */
    SEASON,
    /**
     * 月
     */
    MONTH,
    /**
     * 周
     */
    WEEK,
    /**
     * 日
     */
    DAY,
    /**
     * 时
     */
    HOUR,
    MINUTE,
    SECOND,
    ;
}
