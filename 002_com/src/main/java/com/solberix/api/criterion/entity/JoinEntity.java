/*
 * Entity joining several entities under a root. Each output field name maps back to its source
 * entity and original name. The driver type is created as "local".
 */
package com.solberix.api.criterion.entity;

import com.solberix.base.driver.DriverType;
import com.solberix.base.driver.DriverTypeFactory;
import com.solberix.base.relation.JoinEntityRelation;

import java.util.List;

/**
 * @description 多表join混合的情形
 */
public interface JoinEntity extends Entity {
    DriverType DRIVER_TYPE = DriverTypeFactory.create("local");

    List<Entity> getEntities();

    List<JoinEntityRelation> getRelations();

    Entity getRootEntity();

    Entity getOriginEntity(String fieldName);

    String getOriginFieldName(String fieldName);

}
