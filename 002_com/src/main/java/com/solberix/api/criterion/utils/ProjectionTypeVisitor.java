/*
 * Answers a projection's result type from the outermost node's own getType, unlike
 * ProjectionUtils.getFieldTypeVisitor, which descends to the leaf. Every visit except case-when is
 * a single getter, so the walk ends at the first node that is not a case-when.
 */
package com.solberix.api.criterion.utils;

import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.projection.ConstantProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.CaseWhenProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;

/**
 * Resolves a projection's result type: functions, formulas and leaves report their own type, so a
 * count over a string field gives the count's type; case-when recurses into its inner projection.
 */
public class ProjectionTypeVisitor implements ProjectionVisitor<Type> {
    @Override
    public Type visit(AggregateBasicFunctionProjection projection) {
        return projection.getType();
    }

    @Override
    public Type visit(AggregateFormulaProjection projection) {
        // A formula reports its declared type here, whereas the field type visitor returns null
        // for it.
        return projection.getType();
    }

    @Override
    public Type visit(DisaggregateBasicFunctionProjection projection) {
        return projection.getType();
    }

    @Override
    public Type visit(DisaggregateFormulaProjection projection) {
        return projection.getType();
    }

    @Override
    public Type visit(FieldProjection projection) {
        return projection.getType();
    }

    @Override
    public Type visit(ConstantProjection projection) {
        return projection.getType();
    }

    @Override
    public Type visit(CaseWhenProjection projection) {
        // Ignores the case-when's own stored type and reports its inner projection's, so a
        // case-when around avg gives avg's type; nested case-whens unwrap one per call.
        return projection.getProjection().accept(this);
    }
}
