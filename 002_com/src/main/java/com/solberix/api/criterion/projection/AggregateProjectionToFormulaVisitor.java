/*
 * Normalises projections into AggregateProjection form. Aggregate function and formula projections
 * come back as the very objects passed in. A constant becomes an aggregate formula whose text is
 * the constant's string, with no parameters. Every row-level kind falls through to the throwing
 * defaults of AggregateProjectionVisitor.
 */
package com.solberix.api.criterion.projection;

import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.projection.aggregate.AggregateProjection;
import com.solberix.impl.criterion.projection.ConstantProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateFormulaProjection;
import com.solberix.utils.MapBuilder;
import com.solberix.utils.data.NullUtils;

import java.util.HashMap;
import java.util.Map;

public class AggregateProjectionToFormulaVisitor implements AggregateProjectionVisitor<AggregateProjection> {

    @Override
    public AggregateProjection visit(AggregateBasicFunctionProjection aggregateBasicFunctionProjection) {
        return aggregateBasicFunctionProjection;
    }

    @Override
    public AggregateProjection visit(AggregateFormulaProjection aggregateFormulaProjection) {
        return aggregateFormulaProjection;
    }

    @Override
    public AggregateProjection visit(ConstantProjection constantProjection) {
        // A value that NullUtils.isNull judges null becomes empty formula text; e.g. a value whose
        // toString is "5" becomes the formula "5" with an empty parameter map.
        return BaseProjections.aggFormula(NullUtils.isNull(constantProjection.getValue()) ? "" : constantProjection.getValue().toString(), new HashMap<>());
    }

    private Map<String, AggregateProjection> createParas(String paraName, AggregateProjection projection) {
        return new MapBuilder<String, AggregateProjection>().add(paraName, projection).build();
    }
}
