/*
 * Declares the result of building an entity: the Entity itself, Optional field lookups by an id
 * with a name, an alias or a relation path, and the entry ids it uses.
 */
package com.solberix.common.api.datasource.entity.build;

import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.field.Field;
import com.solberix.spider.common.api.structure.relation.RelationPath;

import java.util.Optional;
import java.util.Set;

public interface EntityCreation {
    Entity get();

    Optional<Field> getFieldWithAlias(String id, String alias);

    Optional<Field> getField(String id, String name);

    Optional<Field> getField(String id, String name, RelationPath relationPath);

    Set<String> getEntryIdsInEntity();
}
