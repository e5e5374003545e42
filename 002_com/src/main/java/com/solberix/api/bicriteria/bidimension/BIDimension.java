package com.solberix.api.bicriteria.bidimension;

import com.solberix.api.criterion.projection.Projection;

import java.io.Serializable;

/**
 * A dimension of a dashboard query: the projection its values come from.
 */
public interface BIDimension extends Serializable {
    /**
     * The projection that the values of this dimension are read from.
     */
    Projection getProjection();
}
