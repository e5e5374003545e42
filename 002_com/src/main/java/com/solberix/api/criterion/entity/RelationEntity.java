package com.solberix.api.criterion.entity;

import com.solberix.api.criterion.constants.JoinType;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.base.driver.DriverType;
import com.solberix.base.driver.DriverTypeFactory;
import com.solberix.base.relation.EntryRelation;

import java.util.List;

/**
 * 与单表关联的多表,需要一个基表
 * 需要注意这里重新轰赵"某个字段原始在关联表中,而结果集中在基表上"的概念,
 * 以后在关联查询的时候,需要这个字段去关联表查询,关联回来的结果,要映射在基表上
 */
public interface RelationEntity extends Entity {
    /**
     * Shared driver type marking relation entities.
     */
    DriverType DRIVER_TYPE = DriverTypeFactory.create("relation");

    /**
     * 根Projection获得root
     * 可能是副表,也可能是主表
     * rootProjection可能是副表字段,或者是"字段-主表",也可能是""字段+副表",或者是"字段-主表"
     *
     * @param fieldName projection名字
     * @return 实体
     */
    Entity getBaseEntryByProjection(String fieldName);

    /**
     * 主表
     */
    Entity getPrimaryEntity();

    /**
     * 获得已配置的关联表
     * 非主表的其他表格
     */
    List<Entity> getAttachedTableEntries();

    /**
     * 根据来源于的Entity获得某个关联
     *
     * @param entry
     * @return 关联表对应的字段
     */
    EntryRelation getRelationByEntry(Entity entry);

    /**
     * Whether this entity is the primary table of the relation.
     */
    boolean isPrimary();

    /**
     * Whether the given projection belongs to the primary table.
     */
    boolean isPrimaryProjection(Projection projection);

    /**
     * 返回原FieldName
     * 原FieldName(并非Root的id)
     *
     * @param fieldName 要查询的顺向字段
     */
    String getOriginalFieldName(String fieldName);

    /**
     * 全表关联
     * 还是left join, inner join
     */
    JoinType getJoinType();
}
