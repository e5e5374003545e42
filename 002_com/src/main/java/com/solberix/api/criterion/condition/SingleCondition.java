package com.solberix.api.criterion.condition;

/**
 * @description 消除condition信息的不明确：原子级别
 */
public interface SingleCondition extends Condition {
    <T> T accept(SingleConditionVisitor<T> visitor);
}
