/*
 * Wraps a BaseCriteria so that a query's result can be used as an entity. The output fields are
 * built once, in the constructor, from the criteria's projections. Each name is either the
 * caller's alias at the same position or a name derived by a projection visitor and prefixed with
 * the inner entity's alias. Each type comes from ProjectionTypeVisitor. Query parts such as
 * conditions, groups and limit are read from the wrapped criteria on each call. Field lookup
 * checks the built fields first and then falls back to the inner entity.
 */
package com.solberix.impl.criterion.entity;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.entity.RelationEntity;
import com.solberix.api.criterion.field.Field;
import com.solberix.api.criterion.group.CustomGroupInfo;
import com.solberix.api.criterion.group.Group;
import com.solberix.api.criterion.limit.Limit;
import com.solberix.api.criterion.order.Order;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.api.criterion.projection.aggregate.BasicAggregateFunction;
import com.solberix.api.criterion.utils.ProjectionTypeVisitor;
import com.solberix.base.driver.DriverType;
import com.solberix.constant.CriteriaConstants;
import com.solberix.impl.criterion.field.SimpleField;
import com.solberix.impl.criterion.projection.ConstantProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.CaseWhenProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;
import com.solberix.utils.ImmutableUtils;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;

public class CriteriaEntity implements Entity, BaseCriteria {
    /**
     * getEntityType returns this same object for every instance, and its name is
     * "criteriahandler".
     */
    public static final DriverType DRIVER_TYPE = new DriverType() {

        private String name = "criteriahandler";

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("{");
            sb.append("\"name\":\"").append(name).append('"');
            sb.append('}');
            return sb.toString();
        }
    };
    /**
     * The fixed alias returned by getAlias; field prefixes come from the inner entity's alias, not
     * from this one.
     */
    private static final String ALIAS = "CE";
    private static final String COUNT_FIELD_NAME = CriteriaConstants.COUNT_FIELD_NAME;
    private final BaseCriteria criteria;
    /**
     * Filled once by initFields during construction and not changed afterwards.
     */
    private List<Field> fields;

    /**
     * When fieldAlias is null, names are derived; otherwise entry i names projection i, so a list
     * shorter than the projections makes List.get fail.
     */
    public CriteriaEntity(BaseCriteria criteria, List< String> fieldAlias) {
        this.criteria = criteria;
        initFields(fieldAlias);
    }

    /**
     * Derives a base name from a projection: a COUNT aggregate gives COUNT_FIELD_NAME; other
     * aggregates, disaggregate functions and case-when descend into their inner projection; field
     * and constant projections give their own name; formula projections give null.
     */
    private static ProjectionVisitor<String> fieldNameVisitor = new ProjectionVisitor<String>() {

        @Override
        public String visit(AggregateBasicFunctionProjection projection) {
            // The COUNT check comes before descending, so count(x) takes the count constant and
            // not x's name.
            if (projection.getFunction().equals(BasicAggregateFunction.COUNT)) {
                return COUNT_FIELD_NAME;
            }
            return projection.getProjection().accept(this);
        }

        @Override
        public String visit(AggregateFormulaProjection projection) {
            // A null name reaching createFieldNameByEntity becomes "alias_null" through string
            // concatenation, unless the inner entity is a RelationEntity, in which case it stays
            // null.
            return null;
        }

        @Override
        public String visit(DisaggregateBasicFunctionProjection projection) {
            return projection.getProjection().accept(this);
        }

        @Override
        public String visit(DisaggregateFormulaProjection projection) {
            return null;
        }

        @Override
        public String visit(FieldProjection projection) {
            return projection.getName();
        }

        @Override
        public String visit(ConstantProjection projection) {
            return projection.getName();
        }

        @Override
        public String visit(CaseWhenProjection projection) {
            return projection.getProjection().accept(this);
        }

    };

    private void initFields(List<String> fieldAlias) {
        List<Projection> projections = criteria.getProjections();
        // One field per projection, in projection order.
        fields = new ArrayList<Field>(projections.size());
        ProjectionTypeVisitor projectionTypeVisitor = new ProjectionTypeVisitor();
        for (int i = 0; i < projections.size(); i++) {
            if (fieldAlias == null){
                // With inner alias "t", a FieldProjection "price" becomes "t_price"; under a
                // RelationEntity it stays "price".
                String fieldNameByEntity = createFieldNameByEntity(projections.get(i).accept(fieldNameVisitor), criteria.getEntity());
                fields.add(new SimpleField(fieldNameByEntity, projections.get(i).accept(projectionTypeVisitor)));
            } else {
                fields.add(new SimpleField(fieldAlias.get(i), projections.get(i).accept(projectionTypeVisitor)));
            }
        }
    }

    @Override
    public Field getField(String fieldName) {
        for (Field field : fields) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        // Fallback for names that are not projections: "t_qty" is looked up as "qty" in the inner
        // entity and returned as a new SimpleField "t_qty" with the inner type, without being
        // added to fields.
        Field baseField = findFieldInRootEntity(fieldName);
        if (baseField == null) {
            return null;
        }
        String fieldNameByEntity = createFieldNameByEntity(baseField.getName(), getEntity());
        return new SimpleField(fieldNameByEntity, baseField.getType());
    }

    private Field findFieldInRootEntity(String fieldName) {
        Entity entity = getEntity();
        // The prefix is stripped only for non-relation entities, mirroring
        // createFieldNameByEntity, which adds no prefix to them.
        if (!(entity instanceof RelationEntity)) {
            String entityPrefix = getEntityPrefix(getEntity());
            if (fieldName.startsWith(entityPrefix)){
                fieldName = fieldName.substring(entityPrefix.length(), fieldName.length());
            }
        }
        return entity.getField(fieldName);
    }

    private String getEntityPrefix(Entity entity) {
        return entity.getAlias() + "_";
    }

    private String createFieldNameByEntity(String fieldName, Entity entity) {
        if(entity instanceof RelationEntity){
            return fieldName;
        }
        return getEntityPrefix(entity) + fieldName;
    }

    @Override
    public List<Field> getFields() {
        return ImmutableUtils.immutable(fields);
    }

    @Override
    public String getAlias() {
        return ALIAS;
    }

    @Override
    public DriverType getEntityType() {
        return DRIVER_TYPE;
    }

    @Override
    public String getTableName() {
        return null;
    }

    /**
     * These accessors read through to the wrapped criteria each time; only fields is computed and
     * stored here.
     */
    @Override
    public List<Projection> getProjections() {
        return criteria.getProjections();
    }

    @Override
    public List<Condition> getConditions() {
        return criteria.getConditions();
    }

    @Override
    public List<Condition> getHavingConditions() {
        return criteria.getHavingConditions();
    }

    @Override
    public List<Group> getGroups() {
        return criteria.getGroups();
    }

    @Override
    public List<Order> getOrders() {
        return criteria.getOrders();
    }

    @Override
    public Limit getLimit() {
        return criteria.getLimit();
    }

    @Override
    public CustomGroupInfo getCustomGroupInfo() {
        return criteria.getCustomGroupInfo();
    }

    @Override
    public Entity getEntity() {
        return criteria.getEntity();
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses the wrapped criteria and the derived fields.
        return o instanceof CriteriaEntity
                && AssistUtils.equals(this.criteria, ((CriteriaEntity) o).criteria)
                && AssistUtils.equals(this.fields, ((CriteriaEntity) o).fields);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(criteria, fields);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"type\":").append(getEntityType());
        sb.append(",\"criteriahandler\":").append(criteria);
        sb.append(",\"fields\":").append(fields);
        sb.append('}');
        return sb.toString();
    }

}
