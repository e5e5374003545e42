/*
 * Lists the kinds of derived column the add-column operator can make: expressions, time values and
 * differences, custom groups, and whole-column or in-group sums, running totals and ranks.
 */
package com.solberix.api.operator.addcolumn;

public enum AddColumnType {
    /**
     * 表达式
     */
    EXPRESSION,
    TIME,
    TIME_DIFF,
    CURRENT_TIME_DIFF,
    CUSTOM_GROUP,
    /**
     * 整列求和
     */
    SUM_IN_ALL,
    /**
     * 分组内求和
     */
    SUM_IN_GROUP,
    /**
     * 整列累计汇总
     */
    CUMULATIVE_IN_ALL,
    /**
     * 组内累计汇总
     */
    CUMULATIVE_IN_GROUP,
    /**
     * 整列排序
     */
    RANK_IN_ALL,
    /**
     * 分组内排序
     */
    RANK_IN_GROUP
    ;
}
