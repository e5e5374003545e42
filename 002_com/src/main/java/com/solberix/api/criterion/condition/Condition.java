package com.solberix.api.criterion.condition;

import com.solberix.api.criterion.Immutable;

import java.io.Serializable;

/**
 * @description 条件，所有构建条件的类的基类
 */
public interface Condition extends Serializable, Immutable {
    <T> T accept(ConditionVisitor<T> conditionVisitor);
}
