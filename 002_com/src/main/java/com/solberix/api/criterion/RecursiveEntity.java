/*
 * Entity holding a recursive common table expression: its alias, the fields it exposes, and the
 * union entity that defines the recursion.
 */
package com.solberix.api.criterion;

import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.entity.UnionEntity;
import com.solberix.api.criterion.field.Field;

import java.util.List;

/**
 * @description 递归的entity
 */
public interface RecursiveEntity extends Entity {
    /**
     * 递归表对应的字段名
     */
    List<Field> getCTEFields();

    /**
     * 递归表别名
     */
    String getCTEName();

    UnionEntity getRecursiveTable();

}
