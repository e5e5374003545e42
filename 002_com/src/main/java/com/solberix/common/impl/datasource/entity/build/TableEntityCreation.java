/*
 * Wraps an entity built from a single table and finds fields by the table's derived alias, falling
 * back to the bare field name. Relation paths play no part, and the single table id is the only
 * entry id reported.
 */
package com.solberix.common.impl.datasource.entity.build;

import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.field.Field;
import com.solberix.common.api.datasource.entity.build.EntityCreation;
import com.solberix.spider.common.api.structure.relation.RelationPath;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class TableEntityCreation implements EntityCreation {

    private Entity entity;
    private String tableId;

    public TableEntityCreation(@NotNull Entity entity, @NotNull String tableId) {
        this.entity = entity;
        this.tableId = tableId;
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
        String alias = EntityAliasHelper.createEntityAlias(tableId);
        Optional<Field> field = Optional.ofNullable(entity.getField(EntityAliasHelper.getEntityFieldName(alias, fieldName)));
        // If the alias-qualified key t.f is absent, the plain key f is tried, so an entity whose
        // fields carry no alias prefix still resolves.
        if (!field.isPresent()) {
            return Optional.ofNullable(entity.getField(fieldName));
        } else {
            return field;
        }
    }

    @Override
    public Optional<Field> getField(String tableId, String fieldName, RelationPath relationPath) {
        // The relation path is ignored, so the lookup is the same as the two-argument form.
        return getField(tableId, fieldName);
    }

    @Override
    public Set<String> getEntryIdsInEntity() {
        return Collections.singleton(tableId);
    }

}
