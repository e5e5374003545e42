/*
 * An aggregate projection that is also a ParaExpression whose parameters are aggregate
 * projections.
 */
package com.solberix.api.criterion.projection.aggregate;

import com.solberix.api.criterion.projection.ParaExpression;

public interface AggregateParaExpressionProjection extends AggregateProjection, ParaExpression<AggregateProjection> {
}
