/*
 * Builds a multi-table entity from a ComplexEntityCreatorProperty. It first validates the property
 * and drops the root from the other ids. It then picks one shortest relation path from the root to
 * each other table and merges the paths into a tree. Joiner walks that tree depth-first, creating
 * each table's entity at most once and collecting tables and left-join conditions in walk order.
 * Joiner also records an alias for every path prefix. These feed a MultipleEntityImpl and the
 * returned RelationEntityCreation. With no other tables, the root is created alone.
 */
package com.solberix.common.impl.datasource.entity.build;

import com.solberix.api.criterion.Table;
import com.solberix.api.criterion.entity.Combination;
import com.solberix.api.criterion.entity.CombinationImpl;
import com.solberix.api.criterion.entity.CombineType;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.entity.MultipleEntityImpl;
import com.solberix.api.criterion.entity.condition.CombinedRelationCondition;
import com.solberix.api.criterion.entity.condition.CompareRelationCondition;
import com.solberix.api.criterion.entity.condition.RelationComparator;
import com.solberix.api.criterion.entity.condition.RelationCondition;
import com.solberix.api.criterion.field.Field;
import com.solberix.common.api.datasource.entity.build.ComplexEntityCreator;
import com.solberix.common.api.datasource.entity.build.EntityCreateContext;
import com.solberix.common.api.datasource.entity.build.EntityCreation;
import com.solberix.common.api.datasource.entity.build.EntityCreatorConfProvider;
import com.solberix.common.api.datasource.entity.build.pathtree.RelationPathTree;
import com.solberix.exception.EngineException;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.common.api.structure.relation.RelationPath;
import com.solberix.spider.utils.FieldIdUtils;
import com.solberix.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Creates the root table's entity with the property's table creator. Tables asked for beside the
 * root (for row permissions on related tables) are left-joined to it along their shortest
 * relation path from the root, each under its own table alias; a table with no such path is
 * refused rather than answered without its permissions.
 */
public class DefaultComplexEntityCreator implements ComplexEntityCreator {
    /**
     * The name given to every combined entity this creator makes.
     */
    private static final String ENTITY_NAME = "CE";

    @Override
    public EntityCreation create(ComplexEntityCreatorProperty property) {
        String rootTable = property.getRootTable();
        if (rootTable == null || property.getTableEntityCreator() == null) {
            throw new EngineException("no root table or table entity creator to create the entity");
        }
        Set<String> others = new LinkedHashSet<>(property.getUnPathedEntryInfoIds());
        // A root asking for itself needs no join, and removing it lets a root-only request take
        // the single-table shortcut.
        others.remove(rootTable);
        if (others.isEmpty()) {
            // With nothing to join, the plain table entity is returned as its creator made it,
            // with no path aliases.
            return property.getTableEntityCreator().create(rootTable, property.getVariable());
        }
        EntityCreateContext context = property.getVariable();
        EntityCreatorConfProvider confProvider = context == null ? null : context.getEntityCreatorConfProvider();
        if (confProvider == null) {
            throw new EngineException("no configuration to join tables " + others + " to table " + rootTable);
        }
        Set<RelationPath> paths = new LinkedHashSet<>();
        for (String other : others) {
            // A single table without a path fails the whole creation instead of being skipped.
            List<RelationPath> between = confProvider.getPathsBetweenTable(rootTable, other);
            if (CollectionUtils.isEmpty(between)) {
                throw new EngineException("table " + other + " can't be joined to table " + rootTable + " without a relation path");
            }
            // Among equally short paths, min keeps the first one the provider returned. For
            // lengths 3, 1, 1, the first length-1 path is chosen.
            paths.add(between.stream().min(Comparator.comparingInt(RelationPath::getLength)).get());
        }
        Joiner joiner = new Joiner(property, rootTable);
        // The walk starts from an empty prefix; each child's path is its parent's prefix plus the
        // child's relation.
        joiner.join(RelationPathTree.getTreeFromRelationPaths(paths), new RelationPath());
        Entity entity = new MultipleEntityImpl(joiner.tables, joiner.combinations, ENTITY_NAME);
        // The entity keys are the ids of every table created during the walk, the root included.
        return new RelationEntityCreation(entity, joiner.pathAliases, joiner.entities.keySet());
    }

    /**
     * Walks the path tree from the root, creating each table's entity once and joining it to the
     * entity of the table it is attached to.
     */
    private static class Joiner {
        private final ComplexEntityCreatorProperty property;
        /**
         * Keyed by table id, so a table reached over several paths is created and joined only
         * once.
         */
        private final Map<String, Entity> entities = new HashMap<>();
        private final List<Table> tables = new ArrayList<>();
        private final List<Combination> combinations = new ArrayList<>();
        private final Map<RelationPath, String> pathAliases = new HashMap<>();

        private Joiner(ComplexEntityCreatorProperty property, String rootTable) {
            this.property = property;
            // The root goes first in tables with no combination; each later table is paired with
            // the combination added alongside it.
            tables.add(entityOf(rootTable));
        }

        private Entity entityOf(String tableId) {
            Entity entity = entities.get(tableId);
            if (entity == null) {
                entity = property.getTableEntityCreator().create(tableId, property.getVariable()).get();
                entities.put(tableId, entity);
            }
            return entity;
        }

        private void join(RelationPathTree tree, RelationPath prefix) {
            Entity primary = entityOf(tree.getPrimaryTableId());
            for (Map.Entry<Relation, RelationPathTree> child : tree.getAttachTableIdRelationMap().entrySet()) {
                Relation relation = child.getKey();
                String attachedId = relation.getAttachedTableId();
                // Checked before entityOf, which would add the table. A table that is already
                // known is not joined again, but its path alias is still recorded and its subtree
                // is still walked.
                boolean joined = entities.containsKey(attachedId);
                Entity attached = entityOf(attachedId);
                if (!joined) {
                    tables.add(attached);
                    combinations.add(new CombinationImpl(CombineType.LEFT_JOIN, condition(relation, primary, attached)));
                }
                RelationPath path = prefix.copy();
                path.add(relation);
                // The alias comes from the attached table id alone, so two paths ending at the
                // same table get the same alias, matching its single joined entity.
                pathAliases.put(path, EntityAliasHelper.createEntityAlias(attachedId));
                join(child.getValue(), path);
            }
        }

        private static RelationCondition condition(Relation relation, Entity primary, Entity attached) {
            // The primary and attached id lists are paired by index, so the attached list needs at
            // least as many ids as the primary list.
            List<String> primaryIds = relation.getPrimaryFieldId().getIds();
            List<String> attachedIds = relation.getAttachedFieldId().getIds();
            List<RelationCondition> parts = new ArrayList<>();
            for (int i = 0; i < primaryIds.size(); i++) {
                parts.add(new CompareRelationCondition(field(primary, relation.getPrimaryTableId(), primaryIds.get(i)), primary,
                        field(attached, relation.getAttachedTableId(), attachedIds.get(i)), attached, RelationComparator.EQUALS));
            }
            // A single key pair gives one equality, while a two-field key gives an AND of two
            // equalities.
            return parts.size() == 1 ? parts.get(0) : CombinedRelationCondition.and(parts);
        }

        private static Field field(Entity entity, String tableId, String fieldId) {
            // The field is looked up under the table's entity alias plus the name part of the
            // field id, the same naming DirectTableEntityCreator gives a database table's fields.
            String name = EntityAliasHelper.getEntityFieldName(EntityAliasHelper.createEntityAlias(tableId),
                    FieldIdUtils.getFieldNameFromRealFieldId(fieldId));
            Field field = entity.getField(name);
            // A missing relation field fails with the raw field id and the table id in the
            // message.
            if (field == null) {
                throw new EngineException("relation field " + fieldId + " is absent in table " + tableId);
            }
            return field;
        }
    }
}
