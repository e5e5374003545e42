/*
 * Rebuilds a projection tree bottom-up: each function, formula and case-when node is recreated
 * around its transformed children, keeping its formula, type and alias, while constants are
 * returned as the same instance. Field projections are not handled here, so subclasses supply that
 * visit and decide what a field becomes; every other node carries the change upward.
 */
package com.solberix.api.criterion.visitor;

import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.api.criterion.projection.aggregate.AggregateProjection;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.impl.criterion.projection.ConstantProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.CaseWhenProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;

import java.util.Map;
import java.util.stream.Collectors;

public abstract class AbstractProjectionTransformerVisitor implements ProjectionVisitor<Projection> {
    @Override
    public Projection visit(AggregateBasicFunctionProjection projection) {
        // Transforms the inner projection first, then acceptAggregate calls back the visit for
        // this node's function kind, which builds the same function around the new inner.
        DisaggregateProjection disaggregateProjection = updateProjection(projection.getProjection());
        return projection.acceptAggregate(new ReplaceAggregateFunctionProjectionVisitor(projection, disaggregateProjection));
    }

    @Override
    public Projection visit(AggregateFormulaProjection projection) {
        // Collectors.toMap throws NullPointerException if a transformed parameter is null; keys
        // are copied unchanged into the new map.
        Map<String, AggregateProjection> map = projection.getParas().entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey, o -> updateProjection(o.getValue())));
        return new AggregateFormulaProjection(projection.getFormula(), map, projection.getType(), projection.getAlias());
    }

    @Override
    public Projection visit(DisaggregateBasicFunctionProjection projection) {
        DisaggregateProjection disaggregateProjection = updateProjection(projection.getProjection());
        return projection.acceptDisaggregate(new ReplaceDisaggregateFunctionProjectionVisitor(projection, disaggregateProjection));
    }

    @Override
    public Projection visit(DisaggregateFormulaProjection projection) {
        Map<String, DisaggregateProjection> map = projection.getParas().entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey, o -> updateProjection(o.getValue())));
        return new DisaggregateFormulaProjection(projection.getFormula(), map, projection.getType(), projection.getAlias());

    }

    @Override
    public Projection visit(ConstantProjection projection) {
        return projection;
    }

    @Override
    public Projection visit(CaseWhenProjection projection) {
        // Only the wrapped projection is transformed; the case-when definition itself is reused as
        // is.
        return new CaseWhenProjection(updateProjection(projection.getProjection()),projection.getCaseWhen(),projection.getType(),projection.getAlias());
    }

    /**
     * Chosen over the aggregate overload by the argument's static type. The assert runs only with
     * assertions enabled; otherwise a subclass returning the wrong kind fails at the cast with
     * ClassCastException.
     */
    private DisaggregateProjection updateProjection(DisaggregateProjection projection) {
        Projection result = projection.accept(this);
        assert result instanceof DisaggregateProjection;
        return (DisaggregateProjection) result;
    }

    private AggregateProjection updateProjection(AggregateProjection projection) {
        Projection result = projection.accept(this);
        assert result instanceof AggregateProjection;
        return (AggregateProjection) result;
    }
}
