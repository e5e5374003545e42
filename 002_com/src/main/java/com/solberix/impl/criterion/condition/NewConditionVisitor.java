/*
 * Builds a copy of a field condition that keeps its operator and operands but uses the projection
 * given to the constructor. Each concrete visit reads the old condition's operands and calls the
 * matching BaseRestrictions factory or constructor; the old condition's projection is never read.
 * AbstractConditionReplaceProjectionVisitor creates one per leaf, and visit(FieldCondition)
 * re-enters through the field-level accept so the concrete type is chosen.
 */
package com.solberix.impl.criterion.condition;

import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.condition.FieldCondition;
import com.solberix.api.criterion.condition.FieldConditionVisitor;
import com.solberix.api.criterion.condition.SingleConditionVisitor;
import com.solberix.api.criterion.projection.Projection;

public class NewConditionVisitor implements SingleConditionVisitor<Condition>, FieldConditionVisitor<FieldCondition> {
    private Projection projection;

    public NewConditionVisitor(Projection projection) {
        this.projection = projection;
    }

    @Override
    public FieldCondition visit(NullCondition condition) {
        return BaseRestrictions.isNull(projection);
    }

    @Override
    public FieldCondition visit(NotNullCondition condition) {
        return BaseRestrictions.isNotNull(projection);
    }

    @Override
    public FieldCondition visit(InCondition condition) {
        // getValues already returns a copy, so the new condition never shares the old array.
        Object[] values = condition.getValues();
        return BaseRestrictions.in(projection, values);
    }

    @Override
    public FieldCondition visit(NotInCondition condition) {
        Object[] values = condition.getValues();
        return BaseRestrictions.notIn(projection, values);
    }

    @Override
    public FieldCondition visit(CompareCondition condition) {
        Object value = condition.getValue();
        // Comparisons need a second dispatch: acceptCompare picks the factory for the stored
        // comparator, and NewCompareConditionVisitor supplies the new projection and the old
        // value.
        NewCompareConditionVisitor compareVisitor = new NewCompareConditionVisitor(projection, value);
        return condition.acceptCompare(compareVisitor);
    }

    @Override
    public FieldCondition visit(CompareAvgCondition condition) {
        return BaseRestrictions.compareAvg(projection, condition.getComparator());
    }

    @Override
    public FieldCondition visit(BetweenCondition condition) {
        Object minValue = condition.getMinValue();
        Object maxValue = condition.getMaxValue();
        return BaseRestrictions.between(projection, minValue, maxValue);
    }

    @Override
    public FieldCondition visit(NotBetweenCondition condition) {
        Object minValue = condition.getMinValue();
        Object maxValue = condition.getMaxValue();
        return BaseRestrictions.notBetween(projection, minValue, maxValue);
    }

    /**
     * True and false conditions are recreated with the new projection rather than returned as is.
     */
    @Override
    public FieldCondition visit(TrueCondition condition) {
        return new TrueCondition(projection);
    }

    @Override
    public FieldCondition visit(FalseCondition condition) {
        return new FalseCondition(projection);
    }

    @Override
    public FieldCondition visit(TopBottomNCondition condition) {
        // Keeps both N and the top-or-bottom choice.
        return BaseRestrictions.topOrBottomN(projection, condition.getN(), condition.isTop());
    }

    @Override
    public Condition visit(FieldCondition condition) {
        return condition.accept((FieldConditionVisitor<FieldCondition>) this);
    }
}
