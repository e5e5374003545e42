/*
 * Builds a field name from the names already used, the entity, and a requested name.
 */
package com.solberix.impl.criterion.entity;

import com.solberix.api.criterion.entity.Entity;

import java.util.List;

public interface FieldNameStrategy {

    String createName(List<String> existFieldNames, Entity entity, String fieldName);
}
