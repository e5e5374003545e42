/*
 * Reports the underlying field name of a projection, covering the extended window and
 * date-function kinds as well as the basic ones. Aggregate functions, disaggregate functions,
 * case-when nodes and date functions all delegate to their inner projection, so the innermost leaf
 * decides the answer. Fields answer with getFieldName, while formulas, constants and windows
 * answer with getName.
 */
package com.solberix.impl.criterion.projection;

import com.solberix.api.criterion.projection.ExtendProjectionVisitor;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.CaseWhenProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;
import com.solberix.impl.criterion.projection.disaggregate.WindowProjection;
import com.solberix.impl.criterion.projection.extend.DateFunctionProjection;

public class ProjectionFieldNameVisitor implements ExtendProjectionVisitor<String> {

    @Override
    public String visit(AggregateBasicFunctionProjection projection) {
        // Nesting does not matter: sum over a date function over field a still resolves to a.
        return projection.getProjection().accept(this);
    }

    @Override
    public String visit(AggregateFormulaProjection projection) {
        return projection.getName();
    }

    @Override
    public String visit(DisaggregateBasicFunctionProjection projection) {
        return projection.getProjection().accept(this);
    }

    @Override
    public String visit(DisaggregateFormulaProjection projection) {
        return projection.getName();
    }

    @Override
    public String visit(FieldProjection projection) {
        // This is the only leaf that reads getFieldName instead of getName, which is what
        // separates this visitor's answer from ProjectionAliasVisitor's for a plain field.
        return projection.getFieldName();
    }

    @Override
    public String visit(ConstantProjection projection) {
        return projection.getName();
    }

    @Override
    public String visit(CaseWhenProjection projection) {
        return projection.getProjection().accept(this);
    }

    @Override
    public String visit(WindowProjection projection) {
        // Window projections count as leaves and are not unwrapped, unlike date functions.
        return projection.getName();
    }

    @Override
    public String visit(DateFunctionProjection projection) {
        // A date function over field a yields a, because the inner projection is visited with this
        // same visitor.
        return projection.getProjection().accept(this);
    }
}
