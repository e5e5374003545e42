package com.solberix.api.criterion.entity;

import com.solberix.api.criterion.entity.condition.RelationCondition;

/**
 * @description 两张表关联模式，场景与join的方式相似
 * 联合：将两个以上的 SELECT 语句的结果集合并到一个结果集中。将结果集合并是指将结果集中的记录行附加到一起。
 * 例如：我们要联合使用的两个结果集来自 table_name1 和 table_name2 。当把这两个结果集合并后查询结果的头将使用第一个 SELECT 语句的头。
 * 集合操作过程中结果集中的列是以位置来确定匹配，而不是根据列名称确定匹配。例如：可能将 table_name2 中的 first_name 列和
 * table_name1 中的 phone 列当成一个列（无论包含什么数据）。
 */
public interface Combination {
    /**
     * For CROSS_JOIN implementations the relation condition is null, so check the type before
     * reading it.
     */
    CombineType getCombineType();

    RelationCondition getRelationCondition();

    <T> T accept(CombinationVisitor<T> visitor);


}
