package com.solberix.api.criterion.constants;

/**
 * @description SQL语句连接种类
 * inner join:内连接，只关联存在于 join 两侧的数据表中的符合 "on" 后面条件的数据。
 * right join: 只关联右侧数据表中的数据
 * left join: 只关联左侧数据表中的数据
 * full join: 全部关联两张表中的数据
 */
public enum JoinType {
    /**
     * 内连接
     */
    INNER_JOIN,
    /**
     * 左连接
     */
    LEFT_JOIN,
    /**
     * 右连接
     */
    RIGHT_JOIN,
    /**
     * 全连接
     */
    FULL_JOIN,
    /**
     * 左右合并
     */
    LEFT_RIGHT_MERGE_JOIN

}
