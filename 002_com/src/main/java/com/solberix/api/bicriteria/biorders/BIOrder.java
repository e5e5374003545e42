package com.solberix.api.bicriteria.biorders;

import java.io.Serializable;

/**
 * A sort of a dashboard query.
 */
public interface BIOrder extends Serializable {
    <T> T accept(BIOrderVisitor<T> visitor);
}
