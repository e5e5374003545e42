/*
 * Translates an engine filter tree into a query Condition against one Entity. Combined filters are
 * walked recursively, and their child conditions are joined with and or or. A single filter is
 * first resolved to a projection of one of the entity's fields. It is then dispatched a second
 * time, through an inner visitor, to the BaseRestrictions or ConditionParseUtils factory for its
 * kind. A null result means "no condition": it comes from a missing source or a field the entity
 * lacks, and combined filters drop such children.
 */
package com.solberix.common.api.authority.filter.condition;

import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.field.Field;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.common.api.authority.filter.EngineCombineFilter;
import com.solberix.common.api.authority.filter.EngineDateAfterFilter;
import com.solberix.common.api.authority.filter.EngineDateBeforeFilter;
import com.solberix.common.api.authority.filter.EngineDateBelongRangeFilter;
import com.solberix.common.api.authority.filter.EngineDateEqualFilter;
import com.solberix.common.api.authority.filter.EngineDateNotBelongRangeFilter;
import com.solberix.common.api.authority.filter.EngineDateNotEqualFilter;
import com.solberix.common.api.authority.filter.EngineFalseFilter;
import com.solberix.common.api.authority.filter.EngineFilter;
import com.solberix.common.api.authority.filter.EngineFilterVisitor;
import com.solberix.common.api.authority.filter.EngineIsNullFilter;
import com.solberix.common.api.authority.filter.EngineNotNullFilter;
import com.solberix.common.api.authority.filter.EngineNumberBelongRangeFilter;
import com.solberix.common.api.authority.filter.EngineNumberEqualFilter;
import com.solberix.common.api.authority.filter.EngineNumberLargeFilter;
import com.solberix.common.api.authority.filter.EngineNumberNotBelongRangeFilter;
import com.solberix.common.api.authority.filter.EngineNumberNotEqualFilter;
import com.solberix.common.api.authority.filter.EngineNumberSmallFilter;
import com.solberix.common.api.authority.filter.EngineObjectBelongFilter;
import com.solberix.common.api.authority.filter.EngineObjectNotBelongFilter;
import com.solberix.common.api.authority.filter.EngineSingleFilter;
import com.solberix.common.api.authority.filter.EngineSingleFilterVisitor;
import com.solberix.common.api.authority.filter.EngineStringBelongFilter;
import com.solberix.common.api.authority.filter.EngineStringContainFilter;
import com.solberix.common.api.authority.filter.EngineStringEndWithFilter;
import com.solberix.common.api.authority.filter.EngineStringIsNullFilter;
import com.solberix.common.api.authority.filter.EngineStringNotBelongFilter;
import com.solberix.common.api.authority.filter.EngineStringNotContainFilter;
import com.solberix.common.api.authority.filter.EngineStringNotEndWithFilter;
import com.solberix.common.api.authority.filter.EngineStringNotNullFilter;
import com.solberix.common.api.authority.filter.EngineStringNotStartWithFilter;
import com.solberix.common.api.authority.filter.EngineStringStartWithFilter;
import com.solberix.common.api.authority.filter.EngineTrueFilter;
import com.solberix.common.api.authority.filter.SingleFieldSource;
import com.solberix.common.impl.helper.filter.ConditionParseUtils;
import com.solberix.spider.utils.FieldUtils;
import com.solberix.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class EngineFilterToConditionVisitor implements EngineFilterVisitor<Condition> {
    /**
     * Entity that single filters are resolved against; a filter naming a field absent from it
     * yields no condition.
     */
    private final Entity entity;

    public EngineFilterToConditionVisitor(Entity entity) {
        this.entity = entity;
    }

    @Override
    public Condition visit(EngineCombineFilter engineFilter) {
        List<EngineFilter> filters = engineFilter.getFilters();
        List<Condition> childConditions = getChildConditions(filters);
        // An empty child list, whether from no children or from every child resolving to null, is
        // still passed to and/or; what that yields is left to BaseRestrictions.
        return engineFilter.isAnd() ? BaseRestrictions.and(childConditions) : BaseRestrictions.or(childConditions);
    }

    /**
     * Visits each child with this same visitor, depth first and in list order. Nested combined
     * filters therefore recurse through visit(EngineCombineFilter), and leaves go through
     * visit(EngineSingleFilter).
     */
    private List<Condition> getChildConditions(List<EngineFilter> childFilters) {
        List<Condition> children = new ArrayList<Condition>();
        // A null or empty list gives an empty, non-null result.
        if (CollectionUtils.isNotEmpty(childFilters)) {
            for (EngineFilter child : childFilters) {
                Condition accept = child.accept(this);
                // Null children are dropped rather than failing. Example: an AND of three filters
                // where one names a field missing from the entity becomes an AND of the other two,
                // which is less restrictive. Under OR, the dropped branch simply no longer
                // contributes, which can only narrow the result.
                if (accept != null) {
                    children.add(accept);
                }
            }
        }
        return children;
    }

    @Override
    public Condition visit(EngineSingleFilter engineFilter) {
        SingleFieldSource source = engineFilter.getFieldSource();
        // A filter without a source cannot be placed on any field, so it contributes no condition.
        if (null == source) {
            return null;
        }
        Optional<Projection> accept = getProjection(source);
        // Field lookup failed; this is treated the same as having no source.
        if (!accept.isPresent()) {
            return null;
        }
        Projection projection = accept.get();
        // Second dispatch: accept selects the inner method for the concrete filter class. Each
        // inner engineFilter parameter has that concrete type and shadows the outer variable, and
        // projection is captured from this method.
        return engineFilter.accept(new EngineSingleFilterVisitor<Condition>() {
            @Override
            public Condition visit(EngineFalseFilter engineFilter) {
                // Even the true and false filters are built on the field's projection, like every
                // other kind.
                return BaseRestrictions.isFalse(projection);
            }

            @Override
            public Condition visit(EngineTrueFilter engineFilter) {
                return BaseRestrictions.isTrue(projection);
            }

            @Override
            public Condition visit(EngineIsNullFilter engineFilter) {
                return BaseRestrictions.isNull(projection);
            }

            @Override
            public Condition visit(EngineNotNullFilter engineFilter) {
                return BaseRestrictions.isNotNull(projection);
            }

            @Override
            public Condition visit(EngineDateBelongRangeFilter engineFilter) {
                return ConditionParseUtils.createDateBelongRangeCondition(projection, engineFilter.getStart(), engineFilter.getEnd());
            }

            @Override
            public Condition visit(EngineDateNotBelongRangeFilter engineFilter) {
                return ConditionParseUtils.createDateNotBelongRangeCondition(projection, engineFilter.getStart(), engineFilter.getEnd());
            }

            @Override
            public Condition visit(EngineDateEqualFilter engineFilter) {
                // Equal and not-equal pass the same fixed 5 to ConditionParseUtils, which defines
                // its meaning. Changing one call without the other would make the pair disagree.
                return ConditionParseUtils.createDateEqualsCondition(projection, engineFilter.getDatetime(), 5);
            }

            @Override
            public Condition visit(EngineDateNotEqualFilter engineFilter) {
                return ConditionParseUtils.createDateNotEqualsCondition(projection, engineFilter.getDatetime(), 5);
            }

            @Override
            public Condition visit(EngineDateBeforeFilter engineFilter) {
                return ConditionParseUtils.createDateBeforeCondition(projection, engineFilter.getDatetime());
            }

            @Override
            public Condition visit(EngineDateAfterFilter engineFilter) {
                return ConditionParseUtils.createDateAfterCondition(projection, engineFilter.getDatetime());
            }

            @Override
            public Condition visit(EngineNumberBelongRangeFilter engineFilter) {
                // Number ranges interleave each bound with its flag (min, closeMin, max,
                // closeMax), unlike the filter constructors.
                return ConditionParseUtils.createNumberBelongRangeCondition(projection, engineFilter.getMin(), engineFilter.isCloseMin(), engineFilter.getMax(), engineFilter.isCloseMax());
            }

            @Override
            public Condition visit(EngineNumberNotBelongRangeFilter engineFilter) {
                return ConditionParseUtils.createNumberNotBelongRangeCondition(projection, engineFilter.getMin(), engineFilter.isCloseMin(), engineFilter.getMax(), engineFilter.isCloseMax());
            }

            @Override
            public Condition visit(EngineNumberEqualFilter engineFilter) {
                return ConditionParseUtils.createNumberEqualsCondition(projection, engineFilter.getValue());
            }

            @Override
            public Condition visit(EngineNumberNotEqualFilter engineFilter) {
                return ConditionParseUtils.createNumberNotEqualsCondition(projection, engineFilter.getValue());
            }

            @Override
            public Condition visit(EngineNumberLargeFilter engineFilter) {
                return ConditionParseUtils.createNumberLargeCondition(projection, engineFilter.getValue(), engineFilter.isClose());
            }

            @Override
            public Condition visit(EngineNumberSmallFilter engineFilter) {
                return ConditionParseUtils.createNumberSmallCondition(projection, engineFilter.getValue(), engineFilter.isClose());
            }

            @Override
            public Condition visit(EngineStringBelongFilter engineFilter) {
                // The value collection and its type pass through unchanged; how an empty
                // collection is handled is left to ConditionParseUtils.
                return ConditionParseUtils.createStringBelongCondition(projection, engineFilter.getValues(), engineFilter.getType());
            }

            @Override
            public Condition visit(EngineStringNotBelongFilter engineFilter) {
                return ConditionParseUtils.createStringNotBelongCondition(projection, engineFilter.getValues(), engineFilter.getType());
            }

            @Override
            public Condition visit(EngineStringContainFilter engineFilter) {
                return ConditionParseUtils.createStringContainCondition(projection, engineFilter.getValue());
            }

            @Override
            public Condition visit(EngineStringNotContainFilter engineFilter) {
                return ConditionParseUtils.createStringNotContainCondition(projection, engineFilter.getValue());
            }

            @Override
            public Condition visit(EngineStringIsNullFilter engineFilter) {
                return ConditionParseUtils.createStringIsNullCondition(projection);
            }

            @Override
            public Condition visit(EngineStringNotNullFilter engineFilter) {
                return ConditionParseUtils.createStringNotNullCondition(projection);
            }

            @Override
            public Condition visit(EngineStringEndWithFilter engineFilter) {
                return ConditionParseUtils.creatStringEndWithCondition(projection, engineFilter.getValue());
            }

            @Override
            public Condition visit(EngineStringNotEndWithFilter engineFilter) {
                return ConditionParseUtils.createStringNotEndWithCondition(projection, engineFilter.getValue());
            }

            @Override
            public Condition visit(EngineStringStartWithFilter engineFilter) {
                // Starts-with filters map to the BeginWith factories in ConditionParseUtils.
                return ConditionParseUtils.createStringBeginWithCondition(projection, engineFilter.getValue());
            }

            @Override
            public Condition visit(EngineStringNotStartWithFilter engineFilter) {
                return ConditionParseUtils.createStringNotBeginWithCondition(projection, engineFilter.getValue());
            }

            @Override
            public Condition visit(EngineObjectBelongFilter engineFilter) {
                // Object membership uses the generic createBelongCondition with a single value
                // operand plus its type.
                return ConditionParseUtils.createBelongCondition(projection, engineFilter.getValue(), engineFilter.getType());
            }

            @Override
            public Condition visit(EngineObjectNotBelongFilter engineFilter) {
                return ConditionParseUtils.createNotBelongCondition(projection, engineFilter.getValue(), engineFilter.getType());
            }
        });
    }

    private Optional<Projection> getProjection(SingleFieldSource source) {
        // Entity field keys are built from a table alias plus a field name. The alias is derived
        // from the source's table id, then combined with the field name, and that combined string
        // is the lookup key.
        String entityAlias = FieldUtils.createEntityAlias(source.getTableId());
        String fieldNameWithTableAlias = FieldUtils.createFieldNameWithTableAlias(entityAlias, source.getFieldName());
        Field field = entity.getField(fieldNameWithTableAlias);
        if (Objects.nonNull(field)) {
            // The projection uses the entity field's own name and type, not the raw name from the
            // source, so the condition refers to the field as the entity defines it.
            return Optional.of(BaseProjections.field(field.getName(), field.getType()));
        }
        // Empty signals an unknown field, which the caller turns into a null condition.
        return Optional.empty();
    }
}
