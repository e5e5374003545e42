/*
 * Wraps one Projection as a BIDimension that can serve as the header of conditions and orders. It
 * has no accept method, so it is plain data rather than something a visitor dispatches on. Its
 * equality rests on the projection alone.
 */
package com.solberix.impl.bicriteria.bidimension;

import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.solberix.api.criterion.projection.Projection;
import com.fr.stable.AssistUtils;

/**
 * A dimension whose values are those of one projection (usually a field).
 */
public class BIFieldDimension implements BIDimension {
    private final Projection projection;

    public BIFieldDimension(Projection projection) {
        this.projection = projection;
    }

    @Override
    public Projection getProjection() {
        return projection;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof rejects null and other BIDimension types, even ones holding an equal
        // projection.
        return o instanceof BIFieldDimension
                && AssistUtils.equals(projection, ((BIFieldDimension) o).projection);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BIFieldDimension", projection);
    }

    @Override
    public String toString() {
        return "{\"BIFieldDimension\":{" + "\"projection\":" + projection + "}}";
    }
}
