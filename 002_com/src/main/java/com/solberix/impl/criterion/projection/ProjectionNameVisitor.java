/*
 * Yields the field name a projection ultimately reads, or empty when the search ends without
 * reaching a field. Aggregate functions, disaggregate functions and case-when nodes are unwrapped.
 * Fields answer with getFieldName, and formulas and constants answer empty.
 */
package com.solberix.impl.criterion.projection;

import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.CaseWhenProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;

import java.util.Optional;

public class ProjectionNameVisitor implements ProjectionVisitor<Optional<String>> {
    @Override
    public Optional<String> visit(AggregateBasicFunctionProjection projection) {
        // Sum over field a gives Optional of a, while sum over a formula gives empty because the
        // formula visit ends the search.
        return projection.getProjection().accept(this);
    }

    @Override
    public Optional<String> visit(AggregateFormulaProjection projection) {
        return Optional.empty();
    }

    @Override
    public Optional<String> visit(DisaggregateBasicFunctionProjection projection) {
        return projection.getProjection().accept(this);
    }

    @Override
    public Optional<String> visit(DisaggregateFormulaProjection projection) {
        return Optional.empty();
    }

    @Override
    public Optional<String> visit(FieldProjection projection) {
        // Optional.of throws NullPointerException if the field name is null, so this never
        // produces empty for a field.
        return Optional.of(projection.getFieldName());
    }

    @Override
    public Optional<String> visit(ConstantProjection projection) {
        return Optional.empty();
    }

    @Override
    public Optional<String> visit(CaseWhenProjection projection) {
        return projection.getProjection().accept(this);
    }
}
