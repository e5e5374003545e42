/*
 * Seven ways to combine two tables: four joins, a cross join and two union forms.
 */
package com.solberix.api.criterion.entity;

/**
 * @description 两表关联方式，7种
 */
public enum CombineType {
    LEFT_JOIN,
    RIGHT_JOIN,
    INNER_JOIN,
    FULL_JOIN,
    CROSS_JOIN,
    UNION,
    UNION_ALL,


}
