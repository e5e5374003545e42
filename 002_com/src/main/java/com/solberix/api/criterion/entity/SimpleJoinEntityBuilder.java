/*
 * Collects entities and the join relations between them, looked up by alias, and builds a join
 * entity whose relations are ordered outward from a chosen root. addRelation checks that both
 * entities and every named field exist before it records a relation. setRoot must run before
 * build, because build walks the relations breadth-first from the root and keeps only those it can
 * reach from there.
 */
package com.solberix.api.criterion.entity;

import com.solberix.api.criterion.constants.JoinType;
import com.solberix.api.criterion.field.Field;
import com.solberix.base.relation.JoinEntityRelation;
import com.solberix.base.relation.JoinEntityRelationImpl;
import com.solberix.exception.CriteriaException;
import com.solberix.impl.criterion.entity.DefaultJoinEntity;
import com.solberix.utils.CompareUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class SimpleJoinEntityBuilder {
    private List<Entity> entities;
    private List<JoinEntityRelation> entityRelations = new ArrayList<>();
    private Entity root;

    /**
     * The list is stored as passed and addEntity appends to it, so it must be mutable.
     */
    public SimpleJoinEntityBuilder(List<Entity> entities) {
        this.entities = entities;
    }

    public SimpleJoinEntityBuilder addEntity(Entity entity) {
        this.entities.add(entity);
        return this;
    }

    public SimpleJoinEntityBuilder setRoot(String entityName) {
        this.root = getEntity(entityName);
        return this;
    }

    private void checkFieldExist(Entity entity, String fieldName) {
        // Optional.of throws NullPointerException if the entity's field list is null; otherwise
        // any field with an equal name counts.
        Optional<Field> joinField = Optional.of(entity.getFields()).flatMap(fields -> fields.stream().filter(field -> CompareUtils.isEqual(field.getName(), fieldName)).findAny());
        if (!joinField.isPresent()) {
            throw new CriteriaException("entity:" + entity.getTableName() + " has no field named " + fieldName + "!");
        }
    }

    public SimpleJoinEntityBuilder addRelation(String lEntityName, List<String> lFieldNames, String rEntityName, List<String> rFieldNames, JoinType type) {
        Entity lEntity = getEntity(lEntityName);
        Entity rEntity = getEntity(rEntityName);
        // An unknown alias on either side throws; a missing field throws at the first one found,
        // and then no relation is added.
        if (lEntity != null && rEntity != null) {
            List<Field> lFields = new ArrayList<>();
            for (String fieldName : lFieldNames) {
                checkFieldExist(lEntity, fieldName);
                lFields.add(lEntity.getField(fieldName));
            }
            List<Field> rFields = new ArrayList<>();
            for (String fieldName : rFieldNames) {
                checkFieldExist(rEntity, fieldName);
                rFields.add(rEntity.getField(fieldName));
            }
            this.entityRelations.add(new JoinEntityRelationImpl(lFields, lEntity, rFields, rEntity, type));
        } else {
            throw new CriteriaException("entity:" + lEntityName + " or " + rEntityName + " are not found!");
        }
        return this;
    }

    public JoinEntity build() {
        List<JoinEntityRelation> sortedJoinRelations = sortJoinRelations();
        return new DefaultJoinEntity("JO", sortedJoinRelations, entities, root);
    }

    /**
     * Example: relations A to B and B to C with root A give A-B at the first level and B-C at the
     * second; C has no relations, so the walk stops with both in that order.
     */
    private List<JoinEntityRelation> sortJoinRelations() {
        List<JoinEntityRelation> result = new ArrayList<>();
        List<Entity> targetEntries = new ArrayList<>();
        List<Entity> searchedEntries = new ArrayList<>();
        targetEntries.add(root);
        findRelationByEntry(targetEntries, result, searchedEntries);
        return result;
    }

    private void findRelationByEntry(List<Entity> targetEntries, List<JoinEntityRelation> result, List<Entity> searchedEntries) {
        List<Entity> nextEntries = new ArrayList<>();
        for (Entity entity : targetEntries) {
            // Marked entities are skipped, so a cycle such as A to B and B to A ends after B's
            // relation back to A instead of recursing forever.
            if (searchedEntries.contains(entity)) {
                continue;
            }
            for (JoinEntityRelation entryRelation : entityRelations) {
                if (entryRelation.getPrimaryRelationModel().getEntity().equals(entity)) {
                    result.add(entryRelation);
                    nextEntries.add(entryRelation.getAttachedRelationModel().getEntity());
                    // An entity is marked only when it has a relation; one with none adds nothing
                    // on a second visit anyway.
                    searchedEntries.add(entity);
                }
            }
        }
        if (nextEntries.size() > 0) {
            findRelationByEntry(nextEntries, result, searchedEntries);
        }
    }

    private Entity getEntity(String tableId) {
        for (Entity entity : entities) {
            if (entity.getAlias().equals(tableId)) {
                return entity;
            }
        }
        return null;
    }
}
