/*
 * A disaggregate projection that is also a ParaExpression whose parameters are disaggregate
 * projections.
 */
package com.solberix.api.criterion.projection.disaggregate;

import com.solberix.api.criterion.projection.ParaExpression;

public interface DisaggregateParaExpressionProjection extends DisaggregateProjection, ParaExpression<DisaggregateProjection> {
}
