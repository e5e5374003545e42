/*
 * Merges several entities into one join entity. Its field list joins every member's fields in
 * order, each renamed by EntityUtils.createFieldNewName from the member's alias. During
 * construction three maps are filled: index name to new name, new name to original name, and new
 * name to member entity. These let callers map a joined field back to its source. getField accepts
 * either a new name or an index name.
 */
package com.solberix.impl.criterion.entity;

import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.entity.JoinEntity;
import com.solberix.api.criterion.field.Field;
import com.solberix.base.driver.DriverType;
import com.solberix.base.relation.JoinEntityRelation;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.field.UpdateFieldVisitor;
import com.solberix.utils.EntityUtils;
import com.solberix.utils.ImmutableUtils;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultJoinEntity implements JoinEntity {
    private final String alias;
    private final List<JoinEntityRelation> relations;
    private final List<Entity> entities;
    /**
     * Built in the constructor: fields of the first entity, then the second, and so on, each
     * keeping its entity's field order.
     */
    private List<Field> fields;
    private final Entity rootEntity;
    /**
     * Filled only during construction; if two members produce the same key, the later entity's put
     * overwrites the earlier one, while fields keeps both entries.
     */
    private Map<String, String> fieldNameIndexMap = new HashMap<String, String>();
    private Map<String, String> originFieldMap = new HashMap<String, String>();
    private Map<String, Entity> fieldEntityMap = new HashMap<String, Entity>();

    public DefaultJoinEntity(String alias, List<JoinEntityRelation> relations, List<Entity> entities, Entity rootEntity) {
        this.alias = alias;
        this.relations = ImmutableUtils.immutable(relations);
        this.entities = ImmutableUtils.immutable(entities);
        this.rootEntity = rootEntity;
        // Must run after entities is assigned, since initFields iterates it.
        initFields();
    }

    private void initFields() {
        fields = new ArrayList<Field>();
        for (Entity entity : entities) {
            fields.addAll(getFieldFromEntity(entity));
        }
    }

    private List<Field> getFieldFromEntity(Entity entity) {
        List<Field> temp = new ArrayList<Field>();
        for (Field field : entity.getFields()) {
            // The renamed field is produced by UpdateFieldVisitor with the new name, and both maps
            // below are keyed by that new name.
            Field newField = createNewField(entity.getAlias(), field);
            temp.add(newField);
            fieldNameIndexMap.put(
                    createIndexName(entity.getAlias(), field.getName()),
                    newField.getName());
            originFieldMap.put(newField.getName(), field.getName());
            fieldEntityMap.put(newField.getName(), entity);
        }
        return temp;
    }

    private String createIndexName(String alias, String name) {
        return EntityUtils.createFieldIndexName(alias, name);
    }

    private Field createNewField(String alias, Field field) {
        String fieldName = EntityUtils.createFieldNewName(alias, field.getName());
        return field.accept(new UpdateFieldVisitor(fieldName));
    }

    @Override
    public List<Entity> getEntities() {
        return ImmutableUtils.immutable(entities);
    }

    @Override
    public List<JoinEntityRelation> getRelations() {
        return relations;
    }

    @Override
    public Entity getRootEntity() {
        return rootEntity;
    }

    @Override
    public Entity getOriginEntity(String fieldName) {
        // Keyed by the renamed field name; an unknown name gives null.
        return fieldEntityMap.get(fieldName);
    }

    @Override
    public String getOriginFieldName(String fieldName) {
        return originFieldMap.get(fieldName);
    }

    @Override
    public Type getType(String fieldName) {
        // When no field matches, getField returns null and this call throws NullPointerException.
        return getField(fieldName).getType();
    }

    @Override
    public Field getField(String fieldName) {
        // An index name is first translated to its new name; any other input is matched directly
        // against the new names.
        if (fieldNameIndexMap.containsKey(fieldName)) {
            fieldName = fieldNameIndexMap.get(fieldName);
        }

        for (Field field : fields) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        return null;
    }

    @Override
    public List<Field> getFields() {
        return ImmutableUtils.immutable(fields);
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public DriverType getEntityType() {
        return DRIVER_TYPE;
    }

    @Override
    public boolean equals(Object o) {
        // The alias is not compared, so two joins that differ only in alias are equal.
        return o instanceof DefaultJoinEntity
                && AssistUtils.equals(this.relations, ((DefaultJoinEntity) o).relations)
                && AssistUtils.equals(this.entities, ((DefaultJoinEntity) o).entities)
                && AssistUtils.equals(this.fields, ((DefaultJoinEntity) o).fields)
                && AssistUtils.equals(this.rootEntity, ((DefaultJoinEntity) o).rootEntity)
                && AssistUtils.equals(this.fieldNameIndexMap, ((DefaultJoinEntity) o).fieldNameIndexMap);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(relations, entities, fields, rootEntity, fieldNameIndexMap);
    }

    @Override
    public String toString() {
        return "{\"alias\":\"" + alias + '"' + ",\"" + "type" + "\":" + DRIVER_TYPE
                + ",\"" + "relations" + "\":" + relations + ",\"" + "entities" + "\":"
                + entities + ",\"" + "fields" + "\":" + fields + ",\"" + "rootEntity"
                + "\":" + rootEntity + '}';
    }
}
