/*
 * Value and rate forms of YOY and MOM; SummaryBean types both rate forms as Double.
 */
package com.solberix.impl.operator.group;

public enum SummaryComputeMode {
    /**
     * 同比绝对值
     */
    YOY_VALUE,
    /**
     * 同比增长率
     */
    YOY_RATE,
    /**
     * 环比绝对值
     */
    MOM_VALUE,
    /**
     * 环比增长率
     */
    MOM_RATE
}
