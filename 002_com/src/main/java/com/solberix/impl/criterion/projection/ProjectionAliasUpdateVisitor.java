/*
 * Rewrites a projection tree so that every field reference uses the name the AliasCreator returns
 * for it, building new projection objects rather than changing the input. Each visit first
 * rewrites the child projections through the two updateProjection overloads and then rebuilds the
 * node around them. Basic functions are rebuilt by handing the rewritten operand to
 * ReplaceProjectionVisitor, while formulas and case-when nodes are rebuilt through their
 * constructors with the original formula or condition, type and alias. Field nodes are the only
 * place the alias creator is consulted, and constants come back as the same instance.
 */
package com.solberix.impl.criterion.projection;

import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.api.criterion.projection.aggregate.AggregateProjection;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.api.criterion.projection.update.AliasCreator;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.CaseWhenProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;

import java.util.Map;
import java.util.stream.Collectors;

public class ProjectionAliasUpdateVisitor implements ProjectionVisitor<Projection> {


    /**
     * Supplies the replacement name for each field; it is assigned only in the constructor and
     * shared by every node of a traversal.
     */
    private AliasCreator aliasCreator;

    public ProjectionAliasUpdateVisitor(AliasCreator aliasCreator) {
        this.aliasCreator = aliasCreator;
    }

    @Override
    public Projection visit(AggregateBasicFunctionProjection projection) {
        // The operand is rewritten before the function is rebuilt. ReplaceProjectionVisitor then
        // builds the same aggregate around it, with the type taken from this projection. If the
        // alias creator maps a to b, sum over field a becomes sum over field b.
        DisaggregateProjection subProjection = updateProjection(projection.getProjection());
        return projection.acceptAggregate(new ReplaceProjectionVisitor(projection, subProjection));
    }

    @Override
    public Projection visit(AggregateFormulaProjection projection) {
        // Every parameter keeps its key and gets a rewritten value, using the aggregate overload
        // of updateProjection. Collectors.toMap throws NullPointerException if a rewritten value
        // is null.
        Map<String, AggregateProjection> paras = projection.getParas().entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey,
                entry -> updateProjection(entry.getValue())));
        return new AggregateFormulaProjection(projection.getFormula(), paras, projection.getType(), projection.getAlias());
    }

    @Override
    public Projection visit(DisaggregateBasicFunctionProjection projection) {
        // Uses the same two-step rebuild as the aggregate case, dispatched through
        // acceptDisaggregate instead.
        DisaggregateProjection subProjection = updateProjection(projection.getProjection());
        return projection.acceptDisaggregate(new ReplaceProjectionVisitor(projection, subProjection));
    }

    @Override
    public Projection visit(DisaggregateFormulaProjection projection) {
        Map<String, DisaggregateProjection> paras = projection.getParas().entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey,
                entry -> updateProjection(entry.getValue())));
        return new DisaggregateFormulaProjection(projection.getFormula(), paras, projection.getType(), projection.getAlias());
    }

    @Override
    public Projection visit(FieldProjection projection) {
        // Only the field name changes; type and alias are carried over. A field a of type T
        // aliased x becomes field getAlias(a) of type T, still aliased x.
        return BaseProjections.field(aliasCreator.getAlias(projection.getFieldName()), projection.getType(), projection.getAlias());
    }

    @Override
    public Projection visit(ConstantProjection projection) {
        return projection;
    }

    /**
     * Re-enters this visitor for a child and narrows the result back to the child's kind. The
     * assert runs only when assertions are enabled; otherwise a result of the wrong kind shows up
     * as a ClassCastException at the cast.
     */
    private DisaggregateProjection updateProjection(DisaggregateProjection projection) {
        Projection updatedProjection = projection.accept(this);
        assert updatedProjection instanceof DisaggregateProjection;
        return (DisaggregateProjection) updatedProjection;
    }

    /**
     * This overload is chosen at compile time whenever the child's static type is
     * AggregateProjection, as for the values of an aggregate formula's parameter map.
     */
    private AggregateProjection updateProjection(AggregateProjection projection) {
        Projection updatedProjection = projection.accept(this);
        assert updatedProjection instanceof AggregateProjection;
        return (AggregateProjection) updatedProjection;
    }

    @Override
    public Projection visit(CaseWhenProjection projection) {
        // Only the wrapped projection is rewritten; the case-when condition object is passed
        // through untouched.
        return new CaseWhenProjection(updateProjection(projection.getProjection()), projection.getCaseWhen(), projection.getType(), projection.getAlias());
    }
}
