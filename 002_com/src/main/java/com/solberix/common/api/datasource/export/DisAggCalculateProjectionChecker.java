/*
 * Recognizes disaggregate formula projections and casts a projection to that type.
 * getCalculateProjection does no check of its own, so input that is not that type throws
 * ClassCastException.
 */
package com.solberix.common.api.datasource.export;

import com.solberix.api.criterion.projection.Projection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;

public class DisAggCalculateProjectionChecker {
    public boolean isCalculateProjection(Projection projection) {
        return projection instanceof DisaggregateFormulaProjection;
    }

    public DisaggregateFormulaProjection getCalculateProjection(Projection projection) {
        return (DisaggregateFormulaProjection) projection;
    }
}
