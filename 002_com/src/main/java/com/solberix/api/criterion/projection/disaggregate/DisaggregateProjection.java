/*
 * Marker for projections that do not aggregate; it adds no members to Projection.
 */
package com.solberix.api.criterion.projection.disaggregate;

import com.solberix.api.criterion.projection.Projection;

public interface DisaggregateProjection extends Projection {
}
