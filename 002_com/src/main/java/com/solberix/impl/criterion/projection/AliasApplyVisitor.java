/*
 * Rebuilds a projection with a new alias while keeping its other parts, with one visit method for
 * each projection kind. The alias is held in a field that setAlias sets before applyAlias is
 * called. One instance therefore applies the same alias to every projection it visits until the
 * alias is changed. The instance holds state, so callers that share it must agree on that alias.
 */
package com.solberix.impl.criterion.projection;

import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.CaseWhenProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;

public class AliasApplyVisitor implements ProjectionVisitor<Projection> {


    /**
     * Null until setAlias is called; in that case every copy gets a null alias.
     */
    private String alias;

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * The cast is unchecked. Each visit returns the same class it was given, so the result fits P
     * as long as P is that concrete class or a type it implements.
     */
    public <P extends Projection> P applyAlias(P projection) {
        Projection newProjection = projection.accept(this);
        return (P) newProjection;
    }

    /**
     * Applies the visitor, with no alias set, to BaseProjections.count() and assigns the result to
     * an AggregateBasicFunctionProjection variable. The generic return type of applyAlias lets
     * this compile without a cast.
     */
    public static void main(String[] args) {
        AggregateBasicFunctionProjection aggregateBasicFunctionProjection = new AliasApplyVisitor().applyAlias(BaseProjections.count());
    }


    @Override
    public Projection visit(AggregateBasicFunctionProjection projection) {
        // The inner projection and the function are passed on as they are, so the old and new
        // projections refer to the same inner objects.
        return new AggregateBasicFunctionProjection(projection.getFunction(), projection.getProjection(), projection.getType(), alias);
    }

    @Override
    public Projection visit(AggregateFormulaProjection projection) {
        return new AggregateFormulaProjection(projection.getFormula(), projection.getParas(), projection.getType(), alias);
    }

    @Override
    public Projection visit(DisaggregateBasicFunctionProjection projection) {
        return new DisaggregateBasicFunctionProjection(projection.getFunction(), projection.getProjection(), projection.getType(), alias);
    }

    @Override
    public Projection visit(DisaggregateFormulaProjection projection) {
        return new DisaggregateFormulaProjection(projection.getFormula(), projection.getParas(), projection.getType(), alias);
    }

    @Override
    public Projection visit(FieldProjection projection) {
        return new FieldProjection(projection.getFieldName(), projection.getType(), alias);
    }

    @Override
    public Projection visit(ConstantProjection projection) {
        return new ConstantProjection(projection.getValue(), projection.getType(), alias);
    }

    @Override
    public Projection visit(CaseWhenProjection projection) {
        // Only the outer case-when gets the alias; its inner projection and case-when definition
        // are passed through as they are.
        return new CaseWhenProjection(projection.getProjection(), projection.getCaseWhen(), projection.getType(), alias);
    }
}
