/*
 * Plain constants naming window function kinds, grouped as aggregate, ranking and value-fetching
 * kinds; the enum itself holds no behavior.
 */
package com.solberix.impl.criterion.projection.window.function;

public enum WindowFunctionEnum {
    AVG,//聚合函数
    COUNT,
    MIN,
    MAX,
    SUM,
    DISTINCT_COUNT,
    SUM_SQUARE,
    VARIANCE,
    MEDIAN,
    STANDARD_DEVIATION,
    RANK, //排名函数
    DENSE_RANK,
    ROW_NUMBER,
    NTILE,
    FIRST_VALUE, //取值函数
    LAST_VALUE,
    LEAD,
    LAG
}
