/*
 * Callback that takes a projection and returns the projection to use in its place.
 */
package com.solberix.api.criterion.projection.criteria;

import com.solberix.api.criterion.projection.Projection;

public interface ProjectionUpdateHandler {
    Projection getProjection(Projection projection);
}
