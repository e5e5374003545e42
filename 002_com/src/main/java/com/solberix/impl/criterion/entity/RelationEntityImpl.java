/*
 * Flattens a primary entity and its attached entities into one entity whose field list holds every
 * source field under a new name. The constructor runs init, which visits the primary entity and
 * then each attached one. Every field is named by the FieldNameStrategy, prefixed with this alias
 * unless the alias is DEFAULT_ALIAS, and recorded in three maps linking source alias and field,
 * new name, original name and source entity. Lookups such as getField, getOriginalFieldName,
 * getBaseEntryByProjection and isPrimaryProjection only read these lists and maps, and
 * getFieldMapper also descends into attached relation entities.
 */
package com.solberix.impl.criterion.entity;

import com.solberix.api.criterion.constants.JoinType;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.entity.RelationEntity;
import com.solberix.api.criterion.field.Field;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.aggregate.BasicAggregateFunction;
import com.solberix.base.driver.DriverType;
import com.solberix.base.relation.EntryRelation;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.field.UpdateFieldVisitor;
import com.solberix.impl.criterion.projection.ProjectionFieldNameVisitor;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.ImmutableUtils;
import com.solberix.utils.data.NullUtils;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关联是把join中primary表的字段保留，然后把后面attach的几个表的字段放入然后产生的
 * 此类作用在于用来映射primay表和attach表的字段起名的各种映射关系
 */
public class RelationEntityImpl implements RelationEntity {
    /**
     * When the alias equals this value, createWithOtherAlias leaves strategy names without the
     * alias prefix.
     */
    public static final String DEFAULT_ALIAS = "RE";
    /**
     * Renamed fields of the primary entity followed by those of each attached entity, in list
     * order; filled once by init.
     */
    private List<Field> fields = new ArrayList<Field>();
    private final String alias;
    private final Entity primaryEntity;
    private final List<Entity> attachedTableEntries;
    private final List<EntryRelation> entryRelations;
    private final boolean isPrimary;
    private final FieldNameStrategy fieldNameStrategy;
    /**
     * Names produced so far by the strategy, before any alias prefix; passed back to the strategy
     * for each new field and included in equals and hashCode.
     */
    private List<String> existFieldNames = new ArrayList<String>();
    private JoinType joinType;
    /**
     * New field name to the source entity it came from; if two new names are equal, the later
     * entity overwrites the earlier one.
     */
    private Map<String, Entity> fieldEntityMap = new HashMap<String, Entity>();
    /**
     * Key 'sourceAlias.originalName' to new name, e.g. 'orders.age' to 't_orders_age' if the
     * strategy returned 'orders_age' and this alias is 't'.
     */
    private Map<String, String> fieldNameIndexMap = new HashMap<String, String>();
    /**
     * New field name back to the original field name in its source entity.
     */
    private Map<String, String> oldFieldNameIndexMap = new HashMap<String, String>();

    /**
     * 给所有的原来主表和附加表的字段取一个新名字，新名字有这些（后面的会在前面的基础上组合出来）
     * 1表的别名和原来的字段名： table_age
     *
     * @param alias                表的别名
     * @param primaryEntity        主表
     * @param attachedTableEntries 附加表
     * @param entryRelations       关联列表
     * @param isPrimary            是否是主表
     * @param fieldNameStrategy    字段重命名生成策略
     */
    public RelationEntityImpl(String alias,
                              Entity primaryEntity,
                              List<Entity> attachedTableEntries,
                              List<EntryRelation> entryRelations,
                              boolean isPrimary,
                              FieldNameStrategy fieldNameStrategy) {
        this.alias = alias;
        this.primaryEntity = primaryEntity;
        this.attachedTableEntries = ImmutableUtils.immutable(attachedTableEntries);
        this.entryRelations = entryRelations;
        this.isPrimary = isPrimary;
        this.fieldNameStrategy = fieldNameStrategy;
        this.joinType = JoinType.LEFT_JOIN;
        // init reads alias, fieldNameStrategy and attachedTableEntries, so it must run after they
        // are assigned; the other constructors keep the same order.
        init();
    }

    /**
     * Same as the first constructor but with a caller-chosen join type instead of LEFT_JOIN.
     */
    public RelationEntityImpl(String alias,
                              Entity primaryEntity,
                              List<Entity> attachedTableEntries,
                              List<EntryRelation> entryRelations,
                              boolean isPrimary,
                              FieldNameStrategy fieldNameStrategy,
                              JoinType joinType) {
        this.alias = alias;
        this.primaryEntity = primaryEntity;
        this.attachedTableEntries = ImmutableUtils.immutable(attachedTableEntries);
        this.entryRelations = entryRelations;
        this.isPrimary = isPrimary;
        this.fieldNameStrategy = fieldNameStrategy;
        this.joinType = joinType;
        init();
    }

    /**
     * Uses BasicFieldNameStrategy.ADD_TABLE_NAME for naming and LEFT_JOIN as the join type.
     */
    public RelationEntityImpl(String alias,
                              Entity primaryEntity,
                              List<Entity> attachedTableEntries,
                              List<EntryRelation> entryRelations,
                              boolean isPrimary) {
        this.alias = alias;
        this.primaryEntity = primaryEntity;
        this.attachedTableEntries = ImmutableUtils.immutable(attachedTableEntries);
        this.entryRelations = entryRelations;
        this.isPrimary = isPrimary;
        this.fieldNameStrategy = BasicFieldNameStrategy.ADD_TABLE_NAME;
        this.joinType = JoinType.LEFT_JOIN;
        init();
    }

    private void init() {
        // Naming starts from an empty list, so the strategy only sees names produced for this
        // relation.
        existFieldNames = new ArrayList<String>();
        // The primary entity is named first, so its fields come first in fields and its names are
        // already in existFieldNames when attached entities are named.
        initFields(primaryEntity, fields);
        for (Entity entity : attachedTableEntries) {
            initFields(entity, fields);
        }
    }

    private void initFields(Entity entity, List<Field> fieldList) {
        List<Field> fields = entity.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            // The strategy name is recorded in existFieldNames before the alias prefix is added,
            // so later strategy calls compare against unprefixed names.
            String newName = createWithOtherAlias(createNewFieldName(fieldName, entity));
            // The stored field carries the new name as produced by UpdateFieldVisitor, so lookups
            // against fields match new names, not source names.
            fieldList.add(getFieldByNewName(field, newName));
            initIndexInfo(entity, fieldName, newName);
        }
    }


    private Field getFieldByNewName(Field field, String newName) {
        return field.accept(new UpdateFieldVisitor(newName));
    }

    private String createNewFieldName(String fieldName, Entity entity) {
        String newName = fieldNameStrategy.createName(existFieldNames, entity, fieldName);
        // Added only after createName returns, so the name being built is not yet in the list the
        // strategy receives.
        existFieldNames.add(newName);
        return newName;
    }

    /**
     * 如果别名是默认的话就不格式化字段名了, 做重命名字遵循跟entity本身baseEntity获取字段列表一样的规则，只是此处对字段名的别名在加上了表的别名
     */
    private String createWithOtherAlias(String fieldNewName) {
        // With the default alias 'RE' a name such as 'orders_age' stays as is; with alias 't' it
        // becomes 't_orders_age'.
        if (CompareUtils.isEqual(alias, DEFAULT_ALIAS)) {
            return fieldNewName;
        }
        return alias + "_" + fieldNewName;
    }

    /**
     * 初始化原始字段名和新字段名的映射表 原字段名 -> 新字段名
     * 然后新字段名到表的映射 新字段名 -> 基础表对象
     */
    private void initIndexInfo(Entity entity, String fieldName, String newFieldName) {
        // Keyed by the source entity's alias, so two attached entities sharing an alias and a
        // field name map to whichever was processed last.
        fieldNameIndexMap.put(createFieldNameKey(entity.getAlias(), fieldName), newFieldName);
        fieldEntityMap.put(newFieldName, entity);
        oldFieldNameIndexMap.put(newFieldName, fieldName);
    }

    private String createFieldNameKey(String entityAlias, String fieldName) {
        return entityAlias + "." + fieldName;
    }

    @Override
    public Type getType(String name) {
        // The name must resolve through getField, which returns null when nothing matches.
        return this.getField(name).getType();
    }

    /**
     * 需要注意的是此处此处的字段名一般都是用户层面上的字段名，所以存在如下两种，一种是原始字段名，另外一种是此表别名_原始字段名
     *
     * @param fieldName 字段名
     */
    @Override
    public Field getField(String fieldName) {
        // Resolves the user-level name to a new field name, or null, before scanning the field
        // list.
        String relationField = getFieldMapper(fieldName);
        for (Field field : fields) {
            // The second test covers a resolved name that lacks this alias prefix: with alias 't',
            // a resolved 'orders_age' matches the field 't_orders_age'.
            if (field.getName().equals(relationField) || field.getName().equals(getAlias() + "_" + relationField)) {
                return field;
            }
        }
        return null;
    }

    private String getFieldMapper(String fieldName) {
        // Resolution order: an exact new name in fields, then an 'alias.field' key, then nested
        // relation entities among the attached ones, then the primary entity's own getField; the
        // first hit wins and null means none matched.
        for (Field field : fields) {
            if (field.getName().equals(fieldName)) {
                return field.getName();
            }
        }
        // Example: 'orders.age' hits here when an entity with alias 'orders' contributed a field
        // named 'age'.
        if (fieldNameIndexMap.containsKey(fieldName)) {
            return fieldNameIndexMap.get(fieldName);
        }
        String originField = getFieldNameFromAttachedRelation(fieldName);
        if (originField == null) {
            originField = getFieldNameFromJoinEntity(fieldName);
        }
        return originField;
    }

    private String getFieldNameFromJoinEntity(String fieldName) {
        // Last resort: asks the primary entity itself and returns the name of the field it finds,
        // which is that entity's own name rather than a renamed one.
        Field field = primaryEntity.getField(fieldName);
        if (NullUtils.isNull(field)) {
            return null;
        }
        return field.getName();
    }


    private String getFieldNameFromAttachedRelation(String fieldName) {
        for (int i = 0; i < attachedTableEntries.size(); i++) {
            Entity entity = attachedTableEntries.get(i);
            if (entity instanceof RelationEntity) {
                // Recurses into that entity's own fields and maps, returning the first non-null
                // result in attached-list order.
                String state = ((RelationEntityImpl) entity).getFieldMapper(fieldName);
                if (state != null) {
                    return state;
                }
            }
        }
        return null;
    }

    private String subStringFieldName(String aliasAndField) {
        if (aliasAndField == null) {
            return null;
        }
        return aliasAndField.substring(aliasAndField.indexOf('.') + 1, aliasAndField.length());
    }

    private String getRealAlias(String fieldName) {
        return getAlias() + "." + fieldName;
    }

    @Override
    public List<Field> getFields() {
        // Returned through ImmutableUtils.immutable; order is primary fields first, then each
        // attached entity's fields.
        return ImmutableUtils.immutable(fields);
    }

    @Override
    public String getAlias() {
        return alias;
    }


    /**
     * 合并多个entity成为的关联entity类型
     */
    @Override
    public DriverType getEntityType() {
        return DRIVER_TYPE;
    }


    @Override
    public Entity getBaseEntryByProjection(String newFieldName) {
        // Expects a new field name; source names or 'alias.field' keys return null.
        return fieldEntityMap.get(newFieldName);
    }

    /**
     * 关联关系的主表
     */
    @Override
    public Entity getPrimaryEntity() {
        return primaryEntity;
    }

    /**
     * 关联关系的关联表
     */
    @Override
    public List<Entity> getAttachedTableEntries() {
        return attachedTableEntries;
    }

    @Override
    public EntryRelation getRelationByEntry(Entity entity) {
        // Returns the first relation in which the entity is either the primary or the attached
        // side, compared with equals; null when none matches.
        for (EntryRelation relation : entryRelations) {
            Entity primaryEntity = relation.getPrimaryRelationModel().getEntity();
            Entity attachedEntity = relation.getAttachedRelationModel().getEntity();
            if (primaryEntity.equals(entity) || attachedEntity.equals(entity)) {
                return relation;
            }
        }
        return null;
    }

    @Override
    public boolean isPrimary() {
        return isPrimary;
    }

    @Override
    public boolean isPrimaryProjection(Projection projection) {
        // Any COUNT aggregate is treated as belonging to the primary entity, whatever its
        // argument.
        if (isRowCount(projection)) {
            return true;
        }
        String name = projection.accept(new ProjectionFieldNameVisitor());
        if (name == null) {
            return false;
        }
        // The visitor's name must be a new field name to be found; true only when that field came
        // from the primary entity itself, so attached-entity fields and unknown names give false.
        Entity entity = fieldEntityMap.get(name);
        return entity != null && CompareUtils.isEqual(entity, primaryEntity);
    }

    /**
     * 通过新的字段名得到原来的字段名
     */
    @Override
    public String getOriginalFieldName(String newFieldName) {
        // Returns null when the name was not produced by this relation.
        return oldFieldNameIndexMap.get(newFieldName);
    }

    /**
     * 关联使用的join类型
     */
    @Override
    public JoinType getJoinType() {
        return joinType;
    }

    private boolean isRowCount(Projection projection) {
        // Checks only the function, so any COUNT projection of this class returns true.
        if (projection instanceof AggregateBasicFunctionProjection) {
            return ((AggregateBasicFunctionProjection) projection).getFunction().equals(BasicAggregateFunction.COUNT);
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the constructor inputs plus existFieldNames and the join type, not the derived
        // fields or maps; hashCode uses the same eight values, so equal objects hash alike.
        return o instanceof RelationEntityImpl
                && AssistUtils.equals(isPrimary, ((RelationEntityImpl) o).isPrimary)
                && AssistUtils.equals(alias, ((RelationEntityImpl) o).alias)
                && AssistUtils.equals(primaryEntity, ((RelationEntityImpl) o).primaryEntity)
                && AssistUtils.equals(attachedTableEntries, ((RelationEntityImpl) o).attachedTableEntries)
                && AssistUtils.equals(entryRelations, ((RelationEntityImpl) o).entryRelations)
                && AssistUtils.equals(fieldNameStrategy, ((RelationEntityImpl) o).fieldNameStrategy)
                && AssistUtils.equals(existFieldNames, ((RelationEntityImpl) o).existFieldNames)
                && AssistUtils.equals(joinType, ((RelationEntityImpl) o).joinType);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(
                alias,
                primaryEntity,
                attachedTableEntries,
                entryRelations,
                isPrimary,
                fieldNameStrategy,
                existFieldNames,
                joinType
        );
    }

    @Override
    public String toString() {
        // Builds a JSON-like summary; fieldNameStrategy and joinType are left out.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"type\":").append(DRIVER_TYPE);
        sb.append(",\"fields\":").append(fields);
        sb.append(",\"alias\":\"").append(alias).append('\"');
        sb.append(",\"primaryEntity\":").append(primaryEntity);
        sb.append(",\"attachedTableEntries\":").append(attachedTableEntries);
        sb.append(",\"entryRelations\":").append(entryRelations);
        sb.append(",\"isPrimary\":").append(isPrimary);
        sb.append('}');
        return sb.toString();
    }
}
