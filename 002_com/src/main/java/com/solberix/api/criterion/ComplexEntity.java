/*
 * Marks an entity that cannot be split into plain Entity parts, exposing it through a single
 * Table.
 */
package com.solberix.api.criterion;

import com.solberix.api.criterion.entity.Entity;

/**
 * 用来表明FineReport的复杂SQLEntity类型。复杂类型的实体是指不能拆解成Entity使用的实体类型。eg: 结构化实体
 */
public interface ComplexEntity extends Entity {
    Table getTable();

}
