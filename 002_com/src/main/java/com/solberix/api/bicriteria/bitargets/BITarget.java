package com.solberix.api.bicriteria.bitargets;

import java.io.Serializable;

/**
 * A target (measure) of a dashboard query.
 */
public interface BITarget extends Serializable {
    <T> T accept(BITargetVisitor<T> visitor);
}
