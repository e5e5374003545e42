/*
 * Two naming rules for fields. One prefixes the entity alias. The other adds a counter until the
 * name is not among the existing names.
 */
package com.solberix.impl.criterion.entity;

import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.entity.JoinEntity;
import com.solberix.api.criterion.entity.RelationEntity;

import java.util.List;

public enum BasicFieldNameStrategy implements FieldNameStrategy {
    /**
     * 添加表名
     */
    ADD_TABLE_NAME {
        public String createName(List<String> existFieldNames, Entity entity, String fieldName) {
            // Relation and join entities keep the name unchanged; any other entity gets its alias
            // plus "_", so alias "t" and "price" give "t_price".
            if(entity instanceof RelationEntity || entity instanceof JoinEntity) {
                return fieldName;
            }
            return entity.getAlias() + "_" + fieldName;
        }
    },
    /**
     * 确保唯一值
     */
    ENSURE_UNIQUE {
        public String createName(List<String> existFieldNames, Entity entity, String fieldName) {
            String newName = fieldName;
            int count = 0;
            // With existing names "a" and "a1", asking for "a" tries "a", then "a1", and returns
            // "a2"; the existing list is only read.
            while (existFieldNames.contains(newName)) {
                count++;
                newName = fieldName + count;
            }
            return newName;
        }
    };
}
