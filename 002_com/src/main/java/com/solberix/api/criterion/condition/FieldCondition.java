/*
 * Atomic condition bound to one projection, with a visitor keyed to its concrete kind of test.
 */
package com.solberix.api.criterion.condition;

import com.solberix.api.criterion.projection.Projection;

/**
 * @description 单一的condition 条件
 */
public interface FieldCondition extends SingleCondition {
    Projection getProjection();

    <T> T accept(FieldConditionVisitor<T> visitor);
}
