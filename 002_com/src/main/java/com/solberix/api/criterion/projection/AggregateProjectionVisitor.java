/*
 * Base for visitors that handle only aggregate projections. The four row-level kinds (row
 * function, row formula, field and case-when) throw UnsupportedEngineException by default. That
 * leaves implementors to supply the aggregate function, aggregate formula and constant cases.
 */
package com.solberix.api.criterion.projection;

import com.solberix.exception.UnsupportedEngineException;
import com.solberix.impl.criterion.projection.disaggregate.CaseWhenProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;

public interface AggregateProjectionVisitor<T> extends ProjectionVisitor<T> {
    /**
     * An implementor overrides one of these defaults to accept that row-level kind instead of
     * failing.
     */
    @Override
    default T visit(DisaggregateBasicFunctionProjection disaggregateBasicFunctionProjection) {
        throw new UnsupportedEngineException();
    }

    @Override
    default T visit(DisaggregateFormulaProjection disaggregateFormulaProjection) {
        throw new UnsupportedEngineException();
    }

    @Override
    default T visit(FieldProjection fieldProjection) {
        throw new UnsupportedEngineException();
    }

    @Override
    default T visit(CaseWhenProjection otherProjection) {
        throw new UnsupportedEngineException();
    }

}
