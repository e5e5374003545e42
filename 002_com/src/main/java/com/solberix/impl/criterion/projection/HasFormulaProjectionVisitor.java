/*
 * Walks a projection tree and reports whether any formula projection, aggregate or not, appears in
 * it. Function and case-when projections recurse into their single inner projection, and formulas
 * end the walk with true. Fields and constants end it with false.
 */
package com.solberix.impl.criterion.projection;

import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.CaseWhenProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;

public class HasFormulaProjectionVisitor implements ProjectionVisitor<Boolean> {
    @Override
    public Boolean visit(AggregateBasicFunctionProjection projection) {
        // For example, a sum over a formula gives true and a sum over a field gives false.
        return projection.getProjection().accept(this);
    }

    @Override
    public Boolean visit(AggregateFormulaProjection projection) {
        return true;
    }

    @Override
    public Boolean visit(DisaggregateBasicFunctionProjection projection) {
        return projection.getProjection().accept(this);
    }

    @Override
    public Boolean visit(DisaggregateFormulaProjection projection) {
        return true;
    }

    @Override
    public Boolean visit(FieldProjection projection) {
        return false;
    }

    @Override
    public Boolean visit(ConstantProjection projection) {
        return false;
    }

    @Override
    public Boolean visit(CaseWhenProjection projection) {
        // Only the inner projection is searched; the case-when branches themselves are not checked
        // for formulas.
        return projection.getProjection().accept(this);
    }
}
