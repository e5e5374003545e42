/*
 * Extracts the FieldProjection that a projection is directly built on, looking at most one level
 * below a function node. A field returns itself, and a function returns its operand only when that
 * operand is a field. Formulas and constants give null, while aggregate formulas and case-when
 * nodes raise UnsupportedCriteriaException. Callers therefore have to handle both a null result
 * and that exception.
 */
package com.solberix.impl.criterion.projection;

import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.exception.UnsupportedCriteriaException;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.CaseWhenProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;

public class ProjectionFieldVisitor implements ProjectionVisitor<FieldProjection> {
    @Override
    public FieldProjection visit(AggregateBasicFunctionProjection projection) {
        // Only the immediate operand is checked. An aggregate over field a gives field a, but an
        // aggregate over another function gives null rather than the field nested inside it.
        DisaggregateProjection disaggregateProjection = projection.getProjection();
        if (disaggregateProjection instanceof FieldProjection) {
            return (FieldProjection) disaggregateProjection;
        }
        return null;
    }

    @Override
    public FieldProjection visit(AggregateFormulaProjection projection) {
        throw new UnsupportedCriteriaException("ProjectionFieldVisitor not support AggregateFormulaProjection");
    }

    @Override
    public FieldProjection visit(DisaggregateBasicFunctionProjection projection) {
        // Uses the same one-level rule as the aggregate function case.
        DisaggregateProjection disaggregateProjection = projection.getProjection();
        if (disaggregateProjection instanceof FieldProjection) {
            return (FieldProjection) disaggregateProjection;
        }
        return null;
    }

    @Override
    public FieldProjection visit(DisaggregateFormulaProjection projection) {
        // Returns null without examining the formula's parameters, even when one of them is a
        // field.
        return null;
    }

    @Override
    public FieldProjection visit(FieldProjection projection) {
        return projection;
    }

    @Override
    public FieldProjection visit(ConstantProjection projection) {
        return null;
    }

    @Override
    public FieldProjection visit(CaseWhenProjection projection) {
        throw new UnsupportedCriteriaException("ProjectionFieldVisitor not support CaseWhenProjection");
    }
}
