/*
 * Runs a criteria in memory through one of two procedure chains, built once for detail and once
 * for group queries, and can answer repeated criteria from a data-model cache. entityData turns
 * the criteria's entity into rows, calling itself for the parts of joins and unions and running a
 * nested criteria as a query of its own. ProjectOperation turns each projection into a
 * DataSupplier via SupplierVisitor and reads it row by row through SupplierDataModel. Conditions
 * are rewritten to name positional placeholder columns so the filter factory can test computed
 * values, and HavingOperation does the same over grouped rows. convert coerces every value to its
 * declared type, so typed reads later find the expected class.
 */
package com.solberix.base.spider.api;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.RecursiveEntity;
import com.solberix.api.criterion.Table;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.constants.JoinType;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.entity.JoinEntity;
import com.solberix.api.criterion.entity.MultipleEntity;
import com.solberix.api.criterion.entity.RelationEntity;
import com.solberix.api.criterion.entity.SimpleEntity;
import com.solberix.api.criterion.entity.SourceEntity;
import com.solberix.api.criterion.field.Field;
import com.solberix.api.criterion.group.CustomGroupColumn;
import com.solberix.api.criterion.group.CustomGroupInfo;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.ExtendProjectionVisitor;
import com.solberix.api.criterion.projection.disaggregate.BasicDisaggregateFunction;
import com.solberix.api.datamodel.operation.group.GroupJudgeUtils;
import com.solberix.api.datamodel.operation.group.SimpleGroupParseUtils;
import com.solberix.api.datamodel.operation.join.JoinOperation;
import com.solberix.api.model.DataModel;
import com.solberix.api.procedure.operation.DataModelOperation;
import com.solberix.base.list.IntList;
import com.solberix.base.relation.EntryRelation;
import com.solberix.base.relation.JoinEntityRelation;
import com.solberix.base.relation.RelationModel;
import com.solberix.constant.Type;
import com.solberix.ehcache.CacheConfigs;
import com.solberix.ehcache.CacheContainer;
import com.solberix.ehcache.CacheFactory;
import com.solberix.ehcache.CacheKeyTag;
import com.solberix.exception.NoFieldFoundException;
import com.solberix.exception.UnsupportedEngineException;
import com.solberix.expression.api.Expressions;
import com.solberix.impl.criteriahandler.ConditionProjectionReplaceVisitor;
import com.solberix.impl.criterion.projection.ConstantProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.CaseWhenProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;
import com.solberix.impl.criterion.projection.disaggregate.WindowProjection;
import com.solberix.impl.criterion.projection.extend.DateFunctionProjection;
import com.solberix.impl.datamodel.ObjectDataModel;
import com.solberix.impl.datamodel.RowOffsetDataModel;
import com.solberix.impl.datamodel.operation.group.GroupOperationImpl;
import com.solberix.impl.datamodel.operation.union.SimpleUnionOperation;
import com.solberix.impl.ehcache.AsyncDataModelCacheContainer;
import com.solberix.impl.ehcache.DataModelCacheContainer;
import com.solberix.impl.procedure.DataModelProcedure;
import com.solberix.impl.procedure.LimitProcedure;
import com.solberix.impl.procedure.filter.CombineRandomFilter;
import com.solberix.impl.procedure.filter.FilterFactory;
import com.solberix.impl.procedure.filter.supplier.AbstractDataSupplier;
import com.solberix.impl.procedure.filter.supplier.ConstantData;
import com.solberix.impl.procedure.filter.supplier.DataSupplier;
import com.solberix.impl.procedure.filter.supplier.FieldData;
import com.solberix.impl.procedure.filter.supplier.FormulaData;
import com.solberix.impl.procedure.operation.LimitOperation;
import com.solberix.impl.procedure.operation.SortOperation;
import com.solberix.procedure.ProcedureBuilder;
import com.solberix.procedure.TagProcedure;
import com.solberix.procedure.tag.Tags;
import com.solberix.utils.BaseCriteriaUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.data.DateUtils;

import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The engine's entry for running a criteria over the data of its entity in memory.
 * <p>
 * A query runs as a chain of procedures, from the end to the front: the entity's rows are read
 * (source entities give their data model, relation and join entities are joined, unions are
 * appended, a criteria used as entity is run itself), then the projections are computed per row and
 * the conditions applied, then (for group) the rows are grouped with their summaries and the having
 * conditions applied, then the rows are sorted and finally limited. The result has one column per
 * projection of the criteria, in their order.
 */
public class CalculateEngineExecutor {

    /**
     * Both chains are shared by all calls; the operations defined in this class keep no fields, so
     * each query's state lives in local variables.
     */
    private static final TagProcedure<BaseCriteria, DataModel> DETAIL_PROCEDURE = createProcedure(false);
    private static final TagProcedure<BaseCriteria, DataModel> GROUP_PROCEDURE = createProcedure(true);

    /**
     * Every projection is computed row by row; nothing is aggregated. With the cache on
     * (CacheConfigs.useCache) a criteria run before is answered from the data-model cache.
     */
    public static DataModel detail(BaseCriteria criteria) {
        // CacheConfigs.useCache is read on every call, so switching the cache takes effect with
        // the next query.
        return CacheConfigs.useCache() ? cached(DataModelCaches.DETAIL, DETAIL_PROCEDURE, criteria) : detailNoCache(criteria);
    }

    /**
     * The rows are grouped by the non-aggregate projections, and each aggregate projection is
     * summarised within its group. With the cache on a criteria run before is answered from the
     * data-model cache.
     */
    public static DataModel group(BaseCriteria criteria) {
        return CacheConfigs.useCache() ? cached(DataModelCaches.GROUP, GROUP_PROCEDURE, criteria) : groupNoCache(criteria);
    }

    /**
     * The detail query run over the data itself, past the data-model cache.
     */
    public static DataModel detailNoCache(BaseCriteria criteria) {
        return DETAIL_PROCEDURE.process(criteria);
    }

    /**
     * The group query run over the data itself, past the data-model cache.
     */
    public static DataModel groupNoCache(BaseCriteria criteria) {
        return GROUP_PROCEDURE.process(criteria);
    }

    /**
     * Looks the criteria up in the cache; on a miss the query runs and its result is put.
     */
    private static DataModel cached(CacheContainer<BaseCriteria, DataModel> cache, TagProcedure<BaseCriteria, DataModel> procedure, BaseCriteria criteria) {
        // On a miss the query runs through the same procedure the NoCache methods use, and the
        // result is stored before it is returned.
        DataModel dataModel = cache.query(criteria);
        if (dataModel == null) {
            dataModel = procedure.process(criteria);
            cache.put(criteria, dataModel);
        }
        return dataModel;
    }

    /**
     * Drops every cached query result, as the configuration or the data of a table has changed.
     */
    public static void clearCache() {
        // Reading these fields loads DataModelCaches if that has not yet happened; DETAIL and
        // GROUP, which queries go through, are built over these two stores.
        DataModelCaches.DETAIL_STORE.clear();
        DataModelCaches.GROUP_STORE.clear();
    }

    /**
     * The data-model caches, made on first use, once the engine's settings are in place.
     */
    private static final class DataModelCaches {
        /**
         * Set by the JVM when cached or clearCache first reads a field of this nested class, not
         * when the outer class loads.
         */
        static final DataModelCacheContainer DETAIL_STORE = new DataModelCacheContainer(CacheFactory.getDataModelDetailCache(), CacheKeyTag.SpiderBaseCriteria);
        static final DataModelCacheContainer GROUP_STORE = new DataModelCacheContainer(CacheFactory.getDataModelGroupCache(), CacheKeyTag.SpiderBaseCriteria);
        /**
         * Lookups and puts go through these async containers, while clearCache works on the stores
         * beneath them.
         */
        static final CacheContainer<BaseCriteria, DataModel> DETAIL = new AsyncDataModelCacheContainer(DETAIL_STORE);
        static final CacheContainer<BaseCriteria, DataModel> GROUP = new AsyncDataModelCacheContainer(GROUP_STORE);
    }

    private static TagProcedure<BaseCriteria, DataModel> createProcedure(boolean group) {
        // The order of the link calls fixes the order in which the steps see the data; having must
        // be linked before group so that it filters grouped rows rather than source rows.
        ProcedureBuilder<BaseCriteria, BaseCriteria, DataModel, DataModel> builder =
                ProcedureBuilder.begin(new LimitProcedure(new LimitOperation(), Tags.LIMIT))
                        .link(new DataModelProcedure(new SortOperation(), Tags.SORT));
        if (group) {
            builder = builder
                    .link(new DataModelProcedure(new HavingOperation(), Tags.POST_GROUP))
                    .link(new DataModelProcedure(new GroupOperation(), Tags.GROUP));
        }
        return builder
                .link(new DataModelProcedure(new ProjectOperation(), Tags.PROJECT))
                .end(new EntityProcedure());
    }

    /**
     * The rows of an entity, one column per field of the entity in the order of its fields.
     */
    public static DataModel entityData(Entity entity) {
        // RecursiveEntity is tested before every other kind, so a recursive entity never reaches
        // the branches below.
        if (entity instanceof RecursiveEntity) {
            return CombinationExecutor.recursive((RecursiveEntity) entity);
        }
        // A plain table named like a recursive entity's CTE reads the rows of its running step.
        DataModel cteRows = entity instanceof SimpleEntity ? CombinationExecutor.boundRows(entity) : null;
        if (cteRows != null) {
            return cteRows;
        }
        if (entity instanceof BaseCriteria) {
            BaseCriteria criteria = (BaseCriteria) entity;
            // A criteria used as entity bypasses the cache and picks group or detail by isGroup,
            // so a nested aggregate query is grouped before the outer one reads its rows.
            return isGroup(criteria) ? groupNoCache(criteria) : detailNoCache(criteria);
        }
        if (entity instanceof SourceEntity) {
            return ((SourceEntity) entity).getDataModel();
        }
        if (entity instanceof RelationEntity) {
            final RelationEntity relationEntity = (RelationEntity) entity;
            List<Entity> entities = new ArrayList<Entity>();
            // The primary entity goes first, so each attached entry's relation can refer back to
            // columns already joined.
            entities.add(relationEntity.getPrimaryEntity());
            entities.addAll(relationEntity.getAttachedTableEntries());
            // Every relation of a relation entity takes the entity's single join type.
            return join(entities, relationEntity::getRelationByEntry, relation -> relationEntity.getJoinType());
        }
        if (entity instanceof JoinEntity) {
            final JoinEntity joinEntity = (JoinEntity) entity;
            // The attached entity's relation is searched among all of the join entity's relations,
            // and its own join type is used.
            return join(joinEntity.getEntities(), attached -> findJoinRelation(joinEntity, attached),
                    relation -> relation instanceof JoinEntityRelation ? ((JoinEntityRelation) relation).getJoinType() : JoinType.LEFT_JOIN);
        }
        if (entity instanceof MultipleEntity) {
            MultipleEntity multiple = (MultipleEntity) entity;
            // Union is used only when CombinationExecutor reports no combinations for the entity.
            return CombinationExecutor.hasCombinations(multiple) ? CombinationExecutor.combine(multiple) : union(multiple);
        }
        // A null entity also ends here, reported with a null class name.
        throw new UnsupportedEngineException("unsupported entity found in CalculateEngineExecutor, "
                + (entity == null ? null : entity.getClass().getName()));
    }

    /**
     * A criteria groups when it names groups or aggregates any projection.
     */
    private static boolean isGroup(BaseCriteria criteria) {
        // Either test is enough: groups named as GroupJudgeUtils sees them, or any aggregate
        // projection; with no projection list only the first test can hold.
        if (GroupJudgeUtils.isGroup(computedAsFields(criteria))) {
            return true;
        }
        return criteria.getProjections() != null && criteria.getProjections().stream().anyMatch(CalculateEngineExecutor::isAggregate);
    }

    /**
     * The criteria with its date parts and windows read as plain columns: they are dimensions whose
     * values the projection step computes, which the grouping rules do not visit.
     */
    private static BaseCriteria computedAsFields(BaseCriteria criteria) {
        if (criteria.getProjections() == null) {
            return criteria;
        }
        List<Projection> projections = new ArrayList<Projection>();
        for (int i = 0; i < criteria.getProjections().size(); i++) {
            Projection projection = criteria.getProjections().get(i);
            // Each replaced projection keeps its position and type, so a date part at index 2
            // becomes $column_2 of the same type.
            boolean computed = projection instanceof DateFunctionProjection || projection instanceof WindowProjection;
            projections.add(computed ? placeholder(i, projection.getType()) : projection);
        }
        // Only the grouping rules and isGroup use this copy; ProjectOperation still visits the
        // original projections.
        return new BaseCriteriaBuilder(criteria).setProjections(projections).build();
    }

    /**
     * The first relation that has the attached entity on either side wins; null means join gives
     * the entity no key columns and joins it as a left join.
     */
    private static EntryRelation findJoinRelation(JoinEntity joinEntity, Entity attached) {
        for (JoinEntityRelation relation : joinEntity.getRelations()) {
            if (CompareUtils.isEqual(relation.getAttachedRelationModel().getEntity(), attached)
                    || CompareUtils.isEqual(relation.getPrimaryRelationModel().getEntity(), attached)) {
                return relation;
            }
        }
        return null;
    }

    /**
     * Lets join look up relations for both relation entities and join entities with one loop.
     */
    private interface RelationFinder {
        EntryRelation find(Entity attached);
    }

    private interface JoinTypeFinder {
        JoinType find(EntryRelation relation);
    }

    /**
     * Joins the entities in their order: each one is joined to the columns gathered so far on the
     * fields its relation names. An entity without relation is joined to every row.
     */
    private static DataModel join(List<Entity> entities, RelationFinder relationFinder, JoinTypeFinder typeFinder) {
        // An empty list yields a model with no rows.
        if (entities.isEmpty()) {
            return new ObjectDataModel(new Object[0][]);
        }
        JoinOperation operation = JoinOperation.Default.get();
        Entity first = entities.get(0);
        DataModel result = entityData(first);
        // Entities are looked up by reference first; offsetOf falls back to equality for a
        // relation that names an equal but distinct object.
        Map<Entity, Integer> offsets = new IdentityHashMap<Entity, Integer>();
        offsets.put(first, 0);
        // width counts the result columns joined so far, one per field of each entity, as
        // entityData lays them out.
        int width = first.getFields().size();
        for (int k = 1; k < entities.size(); k++) {
            Entity attached = entities.get(k);
            EntryRelation relation = relationFinder.find(attached);
            Map<Integer, Integer> columnMap = new HashMap<Integer, Integer>();
            JoinType joinType = JoinType.LEFT_JOIN;
            if (relation != null) {
                RelationModel left = relation.getPrimaryRelationModel();
                RelationModel right = relation.getAttachedRelationModel();
                // A relation may list the attached entity on either side; the sides are swapped so
                // left names an entity already joined and right the attached one.
                if (!CompareUtils.isEqual(right.getEntity(), attached)) {
                    left = relation.getAttachedRelationModel();
                    right = relation.getPrimaryRelationModel();
                }
                // Example: A with 3 fields, then B, then C related to B; joining C gives
                // leftOffset 3, so B's field at index 1 is result column 4.
                int leftOffset = offsetOf(offsets, left.getEntity());
                // Fields are paired by position, and the longer side's extra fields are ignored;
                // keys are result columns, values are columns of the attached entity's own data.
                for (int i = 0; i < left.getFields().size() && i < right.getFields().size(); i++) {
                    columnMap.put(leftOffset + fieldIndex(left.getEntity(), left.getFields().get(i).getName()),
                            fieldIndex(attached, right.getFields().get(i).getName()));
                }
                JoinType found = typeFinder.find(relation);
                // A finder that returns null also falls back to a left join.
                joinType = found == null ? JoinType.LEFT_JOIN : found;
            }
            DataModel attachedData = entityData(attached);
            switch (joinType) {
                case INNER_JOIN:
                    result = operation.innerJoin(result, attachedData, columnMap);
                    break;
                case RIGHT_JOIN:
                    result = operation.rightJoin(result, attachedData, columnMap);
                    break;
                case FULL_JOIN:
                    result = operation.fullJoin(result, attachedData, columnMap);
                    break;
                // LEFT_JOIN and any type not listed above are run as a left join.
                default:
                    result = operation.leftJoin(result, attachedData, columnMap);
            }
            // Recorded only after the join, so a relation can refer only to entities before it;
            // offsetOf returns 0 for an entity not yet recorded.
            offsets.put(attached, width);
            width += attached.getFields().size();
        }
        return result;
    }

    private static int offsetOf(Map<Entity, Integer> offsets, Entity entity) {
        Integer offset = offsets.get(entity);
        if (offset != null) {
            return offset;
        }
        for (Map.Entry<Entity, Integer> entry : offsets.entrySet()) {
            if (CompareUtils.isEqual(entry.getKey(), entity)) {
                return entry.getValue();
            }
        }
        return 0;
    }

    /**
     * Appends the rows of every table of the union; each union field is read from the table's field
     * of the same name (null where a table lacks it).
     */
    private static DataModel union(MultipleEntity entity) {
        List<Field> fields = entity.getFields();
        DataModel result = null;
        for (Table table : entity.getTables()) {
            // Any table that is not an Entity aborts the whole union.
            if (!(table instanceof Entity)) {
                throw new UnsupportedEngineException("union of a table that is no entity: " + table);
            }
            Entity tableEntity = (Entity) table;
            DataModel data = entityData(tableEntity);
            int[] columns = new int[fields.size()];
            for (int i = 0; i < columns.length; i++) {
                // The name a union field has in each table may differ; getOutputFieldName gives
                // the table's own name for it.
                String name = entity.getOutputFieldName(fields.get(i).getName(), table);
                // -1 means the table has no such field, and that column is null in all of its
                // rows.
                columns[i] = findFieldIndex(tableEntity, name);
            }
            Object[][] rows = new Object[data.getRowSize()][];
            for (int row = 0; row < rows.length; row++) {
                rows[row] = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    // Values take the union field's type: with a Long field, a table giving
                    // Integer 5 yields 5L, so each column holds one class.
                    rows[row][i] = columns[i] < 0 ? null : convert(data.getObject(row, columns[i]), fields.get(i).getType());
                }
            }
            DataModel part = new ObjectDataModel(rows);
            // Parts are appended in table order, so the first table's rows come first.
            result = result == null ? part : new SimpleUnionOperation().unionAll(result, part);
        }
        return result == null ? new ObjectDataModel(new Object[0][]) : result;
    }

    /**
     * Three tries in turn: the exact name, the name of the field getField resolves, then a unique
     * alias-qualified suffix. Example: with fields t.id, u.id, t.name, the name "name" finds index
     * 2 by suffix, while "id" matches twice and gives -1.
     */
    private static int findFieldIndex(Entity entity, String name) {
        List<Field> fields = entity.getFields();
        for (int i = 0; i < fields.size(); i++) {
            if (fields.get(i).getName().equals(name)) {
                return i;
            }
        }
        // getField may resolve names the exact match missed; the field it returns is then located
        // by its own name.
        Field field = entity.getField(name);
        if (field != null) {
            for (int i = 0; i < fields.size(); i++) {
                if (fields.get(i).getName().equals(field.getName())) {
                    return i;
                }
            }
        }
        // A bare column name finds the one field qualified with a table alias ("alias.name").
        int found = -1;
        // A second suffix match makes the bare name ambiguous, so -1 is returned rather than
        // either field.
        for (int i = 0; i < fields.size(); i++) {
            if (fields.get(i).getName().endsWith("." + name)) {
                if (found >= 0) {
                    return -1;
                }
                found = i;
            }
        }
        return found;
    }

    private static int fieldIndex(Entity entity, String name) {
        // Unlike findFieldIndex, a missing field throws, naming the entity's alias.
        int index = findFieldIndex(entity, name);
        if (index < 0) {
            throw new NoFieldFoundException("entity " + entity.getAlias() + " has no field named " + name);
        }
        return index;
    }

    /**
     * The value as an object of the type's class, so that typed reads of the result never fail on
     * a value the database delivered as another class.
     */
    public static Object convert(Object value, Type type) {
        // A null value or null type is returned unchanged.
        if (value == null || type == null) {
            return value;
        }
        try {
            switch (type) {
                case Bool:
                    if (value instanceof Boolean) {
                        return value;
                    }
                    if (value instanceof Number) {
                        // Any non-zero number is true: 2 and -0.5 give true, 0 and 0.0 give false.
                        return ((Number) value).doubleValue() != 0;
                    }
                    // Other values go through Boolean.valueOf, so only "true" in any case gives
                    // true; the string "1" gives false.
                    return Boolean.valueOf(value.toString().trim());
                case Int:
                    // Narrowing follows Number: a Long 3000000000 wraps to a negative int, and the
                    // string "2.9" becomes 2.
                    return value instanceof Integer ? value : toNumber(value).intValue();
                case Long:
                    return value instanceof Long ? value : toNumber(value).longValue();
                case Float:
                    return value instanceof Float ? value : toNumber(value).floatValue();
                case Double:
                    return value instanceof Double ? value : toNumber(value).doubleValue();
                case Decimal:
                    // Non-decimals go through their toString, so the Double 0.1 becomes BigDecimal
                    // 0.1 rather than its exact binary value.
                    return value instanceof BigDecimal ? value : new BigDecimal(value.toString().trim());
                case String:
                    return value instanceof String ? value : value.toString();
                case Date:
                    // A Timestamp or other Date is rebuilt from its milliseconds; strings must
                    // parse with Timestamp.valueOf, so a date-only string fails and yields null.
                    return value instanceof java.sql.Date ? value : new java.sql.Date(toMillis(value));
                case Time:
                    return value instanceof Time ? value : new Time(toMillis(value));
                case Timestamp:
                    return value instanceof Timestamp ? value : new Timestamp(toMillis(value));
                default:
                    return value;
            }
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Number toNumber(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof Boolean) {
            // true counts as 1, false as 0.
            return (Boolean) value ? 1 : 0;
        }
        // Other objects are trimmed and parsed as BigDecimal; a non-numeric string throws, which
        // convert turns into null.
        return new BigDecimal(value.toString().trim());
    }

    private static long toMillis(Object value) {
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return Timestamp.valueOf(value.toString().trim()).getTime();
    }

    /**
     * The last procedure of the chain: the rows of the criteria's entity.
     */
    private static class EntityProcedure implements TagProcedure<BaseCriteria, DataModel> {
        @Override
        public DataModel process(BaseCriteria criteria) {
            // The criteria's other parts are used by the steps linked before this one.
            return entityData(criteria.getEntity());
        }
    }

    /**
     * Computes every projection (for an aggregate: the values it aggregates) row by row from the
     * entity's rows, keeping only the rows that match the conditions.
     */
    private static class ProjectOperation implements DataModelOperation {
        @Override
        public DataModel operate(BaseCriteria criteria, DataModel source) {
            Entity entity = criteria.getEntity();
            List<Projection> projections = criteria.getProjections() == null
                    ? Collections.<Projection>emptyList() : criteria.getProjections();
            List<Condition> conditions = criteria.getConditions() == null
                    ? Collections.<Condition>emptyList() : criteria.getConditions();
            SupplierVisitor supplierVisitor = new SupplierVisitor(entity);
            Type[] resultTypes = BaseCriteriaUtils.getResultTypes(criteria);
            // May be null, in which case no column is replaced by a group name.
            CustomGroupInfo customGroupInfo = criteria.getCustomGroupInfo();

            // Columns: the projections, then whatever the conditions read besides them.
            final List<Projection> inputs = new ArrayList<Projection>(projections);
            List<Condition> rewritten = new ArrayList<Condition>();
            final List<Projection> placeholders = new ArrayList<Projection>();
            for (Condition condition : conditions) {
                // Each projection a condition reads becomes a placeholder column, reused if
                // already an input and appended if not. Example: projections a and b with the
                // condition c > 5 give inputs a, b, c, and the condition then reads $column_2.
                rewritten.add(condition.accept(new ConditionProjectionReplaceVisitor(projection -> {
                    int index = inputs.indexOf(projection);
                    if (index < 0) {
                        inputs.add(projection);
                        index = inputs.size() - 1;
                    }
                    return placeholder(index, projection.getType());
                })));
            }
            // Suppliers are built only after the rewrite, since the rewrite can add inputs.
            DataSupplier[] suppliers = new DataSupplier[inputs.size()];
            for (int i = 0; i < suppliers.length; i++) {
                suppliers[i] = inputs.get(i).accept(supplierVisitor);
                // One placeholder for each input, so the filter criteria has a projection for
                // every column a rewritten condition can name.
                placeholders.add(placeholder(i, inputs.get(i).getType()));
            }
            // Cells are computed each time they are read; nothing is stored.
            DataModel computed = new SupplierDataModel(source, suppliers);

            int[] rows;
            if (rewritten.isEmpty()) {
                // Without conditions every source row is kept and no filter is built.
                rows = null;
            } else {
                BaseCriteria filterCriteria = new BaseCriteriaBuilder(criteria)
                        .setProjections(placeholders)
                        .setConditions(rewritten)
                        .build();
                CombineRandomFilter filter = FilterFactory.parseConditionsOfCriteria(filterCriteria);
                // The filter runs over computed values, so conditions can test formulas and date
                // parts, not only raw fields.
                rows = FilterFactory.getFilterIndexOfDataModel(filter, computed).toArray();
            }
            if (rows != null) {
                // Window values are computed over the rows that meet the conditions only.
                computed = new SupplierDataModel(RowOffsetDataModel.create(source, rows), suppliers);
                rows = null;
            }
            int rowSize = computed.getRowSize();
            Object[][] values = new Object[rowSize][];
            for (int r = 0; r < rowSize; r++) {
                int row = rows == null ? r : rows[r];
                Object[] line = new Object[projections.size()];
                // Only the selected projections are copied out; inputs added for conditions are
                // dropped here.
                for (int i = 0; i < line.length; i++) {
                    Projection projection = projections.get(i);
                    Object value = computed.getObject(row, i);
                    if (isAggregate(projection)) {
                        // An aggregate keeps its input value typed by its supplier, since
                        // GroupOperation does the summarising; other columns take the criteria's
                        // result types.
                        line[i] = convert(value, suppliers[i].getDataType());
                    } else if (customGroupInfo != null && customGroupInfo.hasCustomGroup(i)) {
                        CustomGroupColumn column = customGroupInfo.getCustomGroupColumn(i);
                        // The value is replaced by the name of the custom group it falls in;
                        // without a column definition the plain value stays.
                        line[i] = column == null ? convert(value, resultTypes[i]) : column.getBelongToGroup(value);
                    } else {
                        line[i] = convert(value, resultTypes[i]);
                    }
                }
                values[r] = line;
            }
            return new ObjectDataModel(values);
        }
    }

    /**
     * Only these two projection classes count as aggregates; windows and date parts are not among
     * them.
     */
    private static boolean isAggregate(Projection projection) {
        return projection instanceof AggregateBasicFunctionProjection || projection instanceof AggregateFormulaProjection;
    }

    /**
     * Names are positional: index 3 gives $column_3, matching input 3 of the model the filter
     * reads.
     */
    private static FieldProjection placeholder(int index, Type type) {
        return new FieldProjection("$column_" + index, type);
    }

    /**
     * One row per group of the non-aggregate columns, with the aggregates summarised.
     */
    private static class GroupOperation implements DataModelOperation {
        @Override
        public DataModel operate(BaseCriteria criteria, DataModel data) {
            // The rules come from computedAsFields, so date part and window columns, already
            // computed by ProjectOperation, group as plain dimensions.
            return new GroupOperationImpl().group(data, SimpleGroupParseUtils.parseGroup(computedAsFields(criteria)));
        }
    }

    /**
     * Keeps the groups that match the having conditions, which are read against the grouped columns.
     */
    private static class HavingOperation implements DataModelOperation {
        @Override
        public DataModel operate(BaseCriteria criteria, DataModel data) {
            List<Condition> having = criteria.getHavingConditions();
            if (having == null || having.isEmpty()) {
                return data;
            }
            final List<Projection> projections = criteria.getProjections();
            List<Projection> placeholders = new ArrayList<Projection>();
            // One placeholder per selected projection, by position, matching the column order
            // ProjectOperation gave its output.
            for (int i = 0; i < projections.size(); i++) {
                placeholders.add(placeholder(i, projections.get(i).getType()));
            }
            List<Condition> rewritten = new ArrayList<Condition>();
            for (Condition condition : having) {
                rewritten.add(condition.accept(new ConditionProjectionReplaceVisitor(projection -> {
                    // A having condition may use only selected projections, matched by equals;
                    // anything else throws rather than adding a column as ProjectOperation does.
                    int index = projections.indexOf(projection);
                    if (index < 0) {
                        throw new UnsupportedEngineException("having condition on a projection that is not selected: " + projection);
                    }
                    return placeholder(index, projection.getType());
                })));
            }
            BaseCriteria filterCriteria = new BaseCriteriaBuilder(criteria)
                    .setProjections(placeholders)
                    .setConditions(rewritten)
                    .build();
            IntList rows = FilterFactory.getFilterIndexOfDataModel(FilterFactory.parseConditionsOfCriteria(filterCriteria), data);
            // Keeps only the row numbers the filter returns, in the order it returns them.
            return RowOffsetDataModel.create(data, rows.toArray());
        }
    }

    /**
     * Turns a projection into the reader of its (pre-aggregation) value from the entity's rows.
     */
    private static class SupplierVisitor implements ExtendProjectionVisitor<DataSupplier> {
        private final Entity entity;

        SupplierVisitor(Entity entity) {
            this.entity = entity;
        }

        @Override
        public DataSupplier visit(AggregateBasicFunctionProjection projection) {
            // The aggregate reads its inner projection's value; the summarising itself happens in
            // GroupOperation.
            return projection.getProjection().accept(this);
        }

        @Override
        public DataSupplier visit(AggregateFormulaProjection projection) {
            Map<String, DataSupplier> paras = new HashMap<String, DataSupplier>();
            projection.getParas().forEach((key, para) -> paras.put(key, para.accept(this)));
            // Each named parameter gets its own supplier, and the formula's result is typed Double
            // here.
            return new FormulaData(Expressions.calculator(projection.getFormula()), paras, Type.Double);
        }

        @Override
        public DataSupplier visit(DisaggregateBasicFunctionProjection projection) {
            // Basic disaggregate functions are handled as date parts; a function not in
            // DateFunctionData's list throws once a date value is read.
            return new DateFunctionData(projection.getFunction(), projection.getProjection().accept(this), projection.getType());
        }

        @Override
        public DataSupplier visit(DisaggregateFormulaProjection projection) {
            Map<String, DataSupplier> paras = new HashMap<String, DataSupplier>();
            projection.getParas().forEach((key, para) -> paras.put(key, para.accept(this)));
            return new FormulaData(Expressions.calculator(projection.getFormula()), paras, projection.getType());
        }

        @Override
        public DataSupplier visit(FieldProjection projection) {
            // The field's position is found once, when the supplier is built, so a missing field
            // throws NoFieldFoundException before any row is read.
            return new FieldData(fieldIndex(entity, projection.getFieldName()), projection.getType());
        }

        @Override
        public DataSupplier visit(ConstantProjection projection) {
            return new ConstantData(projection.getValue(), projection.getType());
        }

        @Override
        public DataSupplier visit(CaseWhenProjection projection) {
            return new CaseWhenData(projection.getCaseWhen(), projection.getProjection().accept(this), projection.getType());
        }

        @Override
        public DataSupplier visit(WindowProjection projection) {
            return new WindowData(projection, this);
        }

        @Override
        public DataSupplier visit(DateFunctionProjection projection) {
            return new DateFunctionData(projection.getFunction(), projection.getProjection().accept(this), projection.getType());
        }
    }

    /**
     * A date part (year, month, week, ...) of the value another supplier reads.
     */
    private static class DateFunctionData extends AbstractDataSupplier {
        private final BasicDisaggregateFunction function;
        private final DataSupplier supplier;
        private final Type type;

        DateFunctionData(BasicDisaggregateFunction function, DataSupplier supplier, Type type) {
            this.function = function;
            this.supplier = supplier;
            this.type = type;
        }

        @Override
        public Object getObject(DataModel dataModel, int row) {
            Object value = supplier.getObject(dataModel, row);
            Date date;
            if (value instanceof Date) {
                date = (Date) value;
            } else if (value instanceof Number) {
                date = new Date(((Number) value).longValue());
            } else {
                // Null and any other class, such as a string, give null rather than an error.
                return null;
            }
            // The part is converted to the declared type, so whatever class DateUtils returns, the
            // column reads as that type.
            return convert(apply(date), type);
        }

        private Object apply(Date date) {
            switch (function) {
                case YEAR:
                    return DateUtils.getYear(date);
                case YEAR_OF_DATE:
                    return DateUtils.getYearDate(date);
                case MONTH:
                    return DateUtils.getMonth(date);
                case DATE:
                    return DateUtils.getDate(date);
                case DAY:
                    return DateUtils.getDayOfMonth(date);
                case HOUR:
                    return DateUtils.getHourOfDay(date);
                case MINUTE:
                    return DateUtils.getMinute(date);
                case SECOND:
                    return DateUtils.getSecond(date);
                case SEASON:
                    return DateUtils.getSeason(date);
                case WEEK:
                    // WEEK calls getDayOfWeek; the week number comes from WEEK_COUNT.
                    return DateUtils.getDayOfWeek(date);
                case WEEK_COUNT:
                    return DateUtils.getWeekCount(date);
                case YEAR_MONTH:
                    return DateUtils.getYearMonth(date);
                case DATE_HOUR:
                    return DateUtils.getDateHour(date);
                case DATE_HOUR_MINUTE:
                    return DateUtils.getDateHourMinute(date);
                case DATE_HOUR_MINUTE_SECOND:
                    return DateUtils.getDateHourMinuteSecond(date);
                case TIMESTAMP:
                    return DateUtils.getTimestamp(date);
                case YEAR_SEASON:
                    return DateUtils.getYearSeason(date);
                case YEAR_WEEKCOUNT:
                    return DateUtils.getYearWeekCount(date);
                case DAY_IN_YEAR:
                    return DateUtils.getDayOfYear(date);
                case MONTH_DAY:
                    return DateUtils.getMonthDay(date);
                default:
                    // Any function not listed throws, stopping the read of that row.
                    throw new UnsupportedEngineException("date function " + function);
            }
        }

        @Override
        public Type getDataType() {
            return type;
        }
    }

    /**
     * The name of the custom group the value of another supplier belongs to.
     */
    private static class CaseWhenData extends AbstractDataSupplier {
        private final CustomGroupColumn caseWhen;
        private final DataSupplier supplier;
        private final Type type;

        CaseWhenData(CustomGroupColumn caseWhen, DataSupplier supplier, Type type) {
            this.caseWhen = caseWhen;
            this.supplier = supplier;
            this.type = type;
        }

        @Override
        public Object getObject(DataModel dataModel, int row) {
            // The inner value goes to the custom group column without conversion.
            return caseWhen.getBelongToGroup(supplier.getObject(dataModel, row));
        }

        @Override
        public Type getDataType() {
            return type;
        }
    }

    /**
     * The rows of a model seen through suppliers: column i of a row is what supplier i reads from
     * that row of the model.
     */
    private static class SupplierDataModel implements DataModel {
        private final DataModel source;
        private final DataSupplier[] suppliers;

        SupplierDataModel(DataModel source, DataSupplier[] suppliers) {
            this.source = source;
            this.suppliers = suppliers;
        }

        @Override
        public int getColumnSize() {
            // The column count is the number of suppliers, not the source's column count.
            return suppliers.length;
        }

        @Override
        public int getRowSize() {
            // One row per source row; suppliers neither add nor drop rows.
            return source.getRowSize();
        }

        @Override
        public int compareValue(int columnIndex, int row1, int row2) {
            // Both values are computed and converted anew for each comparison, so sorting on a
            // formula column evaluates it again each time.
            return CompareUtils.compare(getObject(row1, columnIndex), getObject(row2, columnIndex));
        }

        @Override
        public Object getObject(int rowIndex, int columnIndex) {
            // Each cell read asks its supplier and converts to the supplier's type; the typed
            // getters below build on this.
            return convert(suppliers[columnIndex].getObject(source, rowIndex), suppliers[columnIndex].getDataType());
        }

        private Number number(int rowIndex, int columnIndex) {
            Object value = getObject(rowIndex, columnIndex);
            // null stays null, so the numeric getters can return their Null constants.
            return value == null ? null : toNumber(value);
        }

        @Override
        public boolean getBoolean(int rowIndex, int columnIndex) {
            Object value = convert(getObject(rowIndex, columnIndex), Type.Bool);
            // A null value or one that does not convert reads as false.
            return value != null && (Boolean) value;
        }

        @Override
        public int getInt(int rowIndex, int columnIndex) {
            Number n = number(rowIndex, columnIndex);
            // A missing value reads as the Null.INT constant, not as a converted number.
            return n == null ? com.solberix.constant.Constants.Null.INT : n.intValue();
        }

        @Override
        public long getLong(int rowIndex, int columnIndex) {
            Number n = number(rowIndex, columnIndex);
            return n == null ? com.solberix.constant.Constants.Null.LONG : n.longValue();
        }

        @Override
        public float getFloat(int rowIndex, int columnIndex) {
            Number n = number(rowIndex, columnIndex);
            return n == null ? com.solberix.constant.Constants.Null.FLOAT : n.floatValue();
        }

        @Override
        public double getDouble(int rowIndex, int columnIndex) {
            Number n = number(rowIndex, columnIndex);
            return n == null ? com.solberix.constant.Constants.Null.DOUBLE : n.doubleValue();
        }

        @Override
        public String getString(int rowIndex, int columnIndex) {
            // Any non-null value becomes its toString form, so numbers and dates read as text too.
            return (String) convert(getObject(rowIndex, columnIndex), Type.String);
        }

        @Override
        public java.sql.Date getDate(int rowIndex, int columnIndex) {
            return (java.sql.Date) convert(getObject(rowIndex, columnIndex), Type.Date);
        }

        @Override
        public Time getTime(int rowIndex, int columnIndex) {
            return (Time) convert(getObject(rowIndex, columnIndex), Type.Time);
        }

        @Override
        public Timestamp getTimestamp(int rowIndex, int columnIndex) {
            return (Timestamp) convert(getObject(rowIndex, columnIndex), Type.Timestamp);
        }
    }
}
