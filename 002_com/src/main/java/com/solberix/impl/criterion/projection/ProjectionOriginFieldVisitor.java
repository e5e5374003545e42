/*
 * Maps a projection to a field projection over its source field, resolved against the Entity given
 * to the constructor. Function and case-when wrappers are dropped: the result is whatever their
 * operand resolves to, so an aggregate over a function over field a becomes a bare field. A field
 * is named through ProjectionFieldNameVisitor and then translated by getOriginalFieldName.
 * Constants pass through unchanged, and formulas throw UnsupportedEngineException.
 */
package com.solberix.impl.criterion.projection;

import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.entity.RelationEntity;
import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.exception.EngineException;
import com.solberix.exception.UnsupportedEngineException;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.CaseWhenProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;
import com.solberix.utils.StringUtils;

/**
 * 获取源字段名
 */

public class ProjectionOriginFieldVisitor implements ProjectionVisitor<DisaggregateProjection> {

    /**
     * The entity that names are resolved against; it is package-private and assigned only by the
     * constructor.
     */
    Entity entity;

    public ProjectionOriginFieldVisitor(Entity entity) {
        this.entity = entity;
    }

    @Override
    public DisaggregateProjection visit(AggregateBasicFunctionProjection projection) {
        // The aggregate is not rebuilt, so the caller gets the resolved operand rather than an
        // aggregate.
        return projection.getProjection().accept(this);
    }

    @Override
    public DisaggregateProjection visit(AggregateFormulaProjection projection) {
        throw new UnsupportedEngineException();
    }

    @Override
    public DisaggregateProjection visit(DisaggregateBasicFunctionProjection projection) {
        return projection.getProjection().accept(this);
    }

    @Override
    public DisaggregateProjection visit(DisaggregateFormulaProjection projection) {
        throw new UnsupportedEngineException();
    }

    @Override
    public DisaggregateProjection visit(FieldProjection projection) {
        // For a FieldProjection the name visitor returns getFieldName. The new field keeps the
        // type but is built without the original alias.
        String originalFieldName = getOriginalFieldName(projection.accept(new ProjectionFieldNameVisitor()));
        return BaseProjections.field(originalFieldName, projection.getType());
    }

    @Override
    public DisaggregateProjection visit(ConstantProjection projection) {
        return projection;
    }

    @Override
    public DisaggregateProjection visit(CaseWhenProjection projection) {
        // The case-when condition is discarded along with the wrapper.
        return projection.getProjection().accept(this);
    }

    private String getOriginalFieldName(String fieldName) {
        String originFieldName = null;
        // A relation entity translates the name itself. Any other entity is looked up by the name,
        // and the found field's getName is used, or null when no field matches.
        if (entity instanceof RelationEntity) {
            originFieldName = ((RelationEntity) entity).getOriginalFieldName(fieldName);
        } else {
            originFieldName = entity.getField(fieldName) != null ? entity.getField(fieldName).getName() : null;
        }
        // If StringUtils.isEmpty rejects the resolved name, resolution stops with EngineException
        // rather than producing a field under that name.
        if (StringUtils.isEmpty(originFieldName)) {
            throw new EngineException("no field name found in entity");
        }
        return originFieldName;
    }
}
