/*
 * Rebuilds a CompareCondition over a fixed projection and operand value, choosing the
 * BaseRestrictions factory from whichever CompareVisitor callback is invoked. NewConditionVisitor
 * creates one per CompareCondition and passes it to acceptCompare, so the original comparator
 * picks the method and the replacement projection goes into the result.
 */
package com.solberix.impl.criterion.condition;

import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.condition.CompareVisitor;
import com.solberix.api.criterion.projection.Projection;

public class NewCompareConditionVisitor implements CompareVisitor<CompareCondition> {
    /**
     * Both fields are set once in the constructor and shared by every callback.
     */
    private Projection projection;
    private Object value;

    public NewCompareConditionVisitor(Projection projection, Object value) {
        this.projection = projection;
        this.value = value;
    }

    @Override
    public CompareCondition visitEquals() {
        return BaseRestrictions.eq(projection, value);
    }

    @Override
    public CompareCondition visitNotEquals() {
        return BaseRestrictions.ne(projection, value);
    }

    @Override
    public CompareCondition visitGreater() {
        return BaseRestrictions.gt(projection, value);
    }

    @Override
    public CompareCondition visitGreaterOrEqual() {
        return BaseRestrictions.ge(projection, value);
    }

    @Override
    public CompareCondition visitLess() {
        return BaseRestrictions.lt(projection, value);
    }

    /**
     * For example, a LESS_OR_EQUALS condition with value 10 lands here and becomes
     * BaseRestrictions.le(projection, 10) on the new projection.
     */
    @Override
    public CompareCondition visitLessOrEqual() {
        return BaseRestrictions.le(projection, value);
    }

    @Override
    public CompareCondition visitBeginWith() {
        return BaseRestrictions.beginWith(projection, value);
    }

    @Override
    public CompareCondition visitEndWith() {
        return BaseRestrictions.endWith(projection, value);
    }

    @Override
    public CompareCondition visitContains() {
        return BaseRestrictions.contains(projection, value);
    }

    /**
     * The negated text forms map one to one onto their BaseRestrictions counterparts.
     */
    @Override
    public CompareCondition visitNotBeginWith() {
        return BaseRestrictions.notBeginWith(projection, value);
    }

    @Override
    public CompareCondition visitNotEndWith() {
        return BaseRestrictions.notEndWith(projection, value);
    }

    @Override
    public CompareCondition visitNotContains() {
        return BaseRestrictions.notContains(projection, value);
    }
}
