/*
 * Wraps an entity built from several tables and finds its fields by dotted alias keys. A field
 * asked for with a relation path is looked up under the alias that path maps to. With no path, or
 * a path that has no mapping, the alias is derived from the table id instead. The table ids
 * covered are returned read-only.
 */
package com.solberix.common.impl.datasource.entity.build;

import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.field.Field;
import com.solberix.common.api.datasource.entity.build.EntityCreation;
import com.solberix.spider.common.api.structure.relation.RelationPath;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class RelationEntityCreation implements EntityCreation {

    private Entity entity;
    /**
     * Maps a relation path to the alias that its fields are stored under in the entity.
     */
    private Map<RelationPath, String> pathEntityMap;
    private Set<String> tableIds;

    public RelationEntityCreation(@NotNull Entity entity, @NotNull Map<RelationPath, String> pathEntityMap,
                                  @NotNull Set<String> tableIds) {
        this.entity = entity;
        this.pathEntityMap = pathEntityMap;
        this.tableIds = tableIds;
    }

    @Override
    public Entity get() {
        return entity;
    }

    @Override
    public Optional<Field> getFieldWithAlias(String tableAlias, String fieldName) {
        return Optional.ofNullable(entity.getField(EntityAliasHelper.getEntityFieldName(tableAlias, fieldName)));
    }

    @Override
    public Optional<Field> getField(String tableId, String fieldName) {
        return Optional.ofNullable(entity.getField(EntityAliasHelper.getEntityFieldName(EntityAliasHelper.createEntityAlias(tableId), fieldName)));
    }

    @Override
    public Optional<Field> getField(String tableId, String fieldName, RelationPath relationPath) {
        if (null != relationPath) {
            String entityAlias = pathEntityMap.get(relationPath);
            if (null != entityAlias) {
                return Optional.ofNullable(entity.getField(EntityAliasHelper.getEntityFieldName(entityAlias, fieldName)));
            }
        }
        // Uses the alias derived from the table id when no path is given or the path has no
        // mapping.
        return getField(tableId, fieldName);
    }

    @Override
    public Set<String> getEntryIdsInEntity() {
        return Collections.unmodifiableSet(tableIds);
    }
}
