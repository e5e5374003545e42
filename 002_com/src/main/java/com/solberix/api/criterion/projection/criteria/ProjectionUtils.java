/*
 * Supplies visitors that read the name or type at the leaf of a projection tree, and a formula
 * check. Both visitors descend through aggregate functions, disaggregate functions and case-when
 * wrappers via getProjection until they reach a field or constant, so sum(year(orderDate)) yields
 * the field orderDate's name and type. A formula node stops the walk with null, because it holds
 * several named parameters rather than one inner projection. Each call builds a new anonymous
 * visitor that holds no state.
 */
package com.solberix.api.criterion.projection.criteria;

import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.projection.ConstantProjection;
import com.solberix.impl.criterion.projection.HasFormulaProjectionVisitor;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.CaseWhenProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;

public class ProjectionUtils {

    public static ProjectionVisitor<String> getFieldNameVisitor() {
        return new ProjectionVisitor<String>() {
            @Override
            public String visit(AggregateBasicFunctionProjection projection) {
                // Recursion reuses this same visitor, so nested functions unwrap one level per
                // call.
                return projection.getProjection().accept(this);
            }

            @Override
            public String visit(AggregateFormulaProjection projection) {
                // Callers must handle null: a formula anywhere on the path means no field name is
                // produced.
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
                return projection.getFieldName();
            }

            @Override
            public String visit(ConstantProjection projection) {
                // A constant answers with its name, so callers cannot tell a constant from a field
                // by the result alone.
                return projection.getName();
            }

            @Override
            public String visit(CaseWhenProjection projection) {
                return projection.getProjection().accept(this);
            }
        };
    }

    /**
     * Returns the leaf's type, not the outer node's: count over a string field gives String here,
     * whereas ProjectionTypeVisitor gives the count's own type.
     */
    public static ProjectionVisitor<Type> getFieldTypeVisitor() {
        return new ProjectionVisitor<Type>() {
            @Override
            public Type visit(AggregateBasicFunctionProjection projection) {
                return projection.getProjection().accept(this);
            }

            @Override
            public Type visit(AggregateFormulaProjection projection) {
                return null;
            }

            @Override
            public Type visit(DisaggregateBasicFunctionProjection projection) {
                return projection.getProjection().accept(this);
            }

            @Override
            public Type visit(DisaggregateFormulaProjection projection) {
                return null;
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
                return projection.getProjection().accept(this);
            }
        };
    }

    /**
     * Delegates to HasFormulaProjectionVisitor and returns its answer; the projection must be
     * non-null because accept is called on it.
     */
    public static boolean hasFormula(Projection projection) {
        return projection.accept(new HasFormulaProjectionVisitor());
    }

}
