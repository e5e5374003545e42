package com.solberix.api.criterion.entity.condition;

import com.solberix.api.criterion.Immutable;

import java.io.Serializable;

/**
 * connection条件
 */
public interface RelationCondition extends Serializable, Immutable {
    <T> T accept(RelationConditionVisitor<T> visitor);
}
