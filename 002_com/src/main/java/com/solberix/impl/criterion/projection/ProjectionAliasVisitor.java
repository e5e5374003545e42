/*
 * Finds the name a projection is known by. Aggregate functions, disaggregate functions and
 * case-when nodes are unwrapped until a formula, field or constant is reached, and that node's
 * getName is returned. Every path ends in Optional.of, so the result is never empty; a null name
 * at the leaf makes Optional.of throw NullPointerException instead.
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

public class ProjectionAliasVisitor implements ProjectionVisitor<Optional<String>> {

    @Override
    public Optional<String> visit(AggregateBasicFunctionProjection projection) {

        // A function adds no name of its own, so sum over field a yields the name of field a.
        return projection.getProjection().accept(this);
    }

    @Override
    public Optional<String> visit(AggregateFormulaProjection projection) {
        return Optional.of(projection.getName());
    }

    @Override
    public Optional<String> visit(DisaggregateBasicFunctionProjection projection) {
        return projection.getProjection().accept(this);
    }

    @Override
    public Optional<String> visit(DisaggregateFormulaProjection projection) {
        return Optional.of(projection.getName());
    }

    @Override
    public Optional<String> visit(FieldProjection projection) {
        return Optional.of(projection.getName());
    }

    @Override
    public Optional<String> visit(ConstantProjection projection) {
        return Optional.of(projection.getName());
    }

    @Override
    public Optional<String> visit(CaseWhenProjection projection) {
        // Case-when nodes are unwrapped the same way, and their condition is never inspected.
        return projection.getProjection().accept(this);
    }
}
