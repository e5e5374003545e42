package com.solberix.api.bicriteria.bicondition;

import java.io.Serializable;

/**
 * A condition of a dashboard query, on a dimension or on a target.
 */
public interface BICondition extends Serializable {
    <T> T accept(BIConditionVisitor<T> visitor);
}
