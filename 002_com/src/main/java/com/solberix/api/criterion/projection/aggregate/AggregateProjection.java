/*
 * Marker for projections that aggregate; it adds no members to Projection.
 */
package com.solberix.api.criterion.projection.aggregate;

import com.solberix.api.criterion.projection.Projection;

public interface AggregateProjection extends Projection {
}
