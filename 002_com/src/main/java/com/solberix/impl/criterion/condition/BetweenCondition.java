/*
 * Pairs one projection with a minimum and a maximum value as an immutable leaf of the condition
 * tree. Visitors reach it through the three accept overloads, and NewConditionVisitor reads both
 * bounds to rebuild the same range over another projection.
 */
package com.solberix.impl.criterion.condition;

import com.solberix.api.criterion.condition.ConditionVisitor;
import com.solberix.api.criterion.condition.FieldCondition;
import com.solberix.api.criterion.condition.FieldConditionVisitor;
import com.solberix.api.criterion.condition.SingleConditionVisitor;
import com.solberix.api.criterion.projection.Projection;
import com.fr.stable.AssistUtils;

public class BetweenCondition implements FieldCondition {
    private Projection projection;
    private Object minValue;
    private Object maxValue;

    public BetweenCondition(Projection projection, Object minValue, Object maxValue) {
        this.projection = projection;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public Projection getProjection() {
        return projection;
    }

    @Override
    public <T> T accept(ConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    /**
     * This overload is where a visitor picks its handler for the concrete type, as
     * NewConditionVisitor and ConditionSimplifyVisitor do.
     */
    @Override
    public <T> T accept(FieldConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public <T> T accept(SingleConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public Object getMinValue() {
        return minValue;
    }

    public Object getMaxValue() {
        return maxValue;
    }

    /**
     * Two ranges are equal only when the projection and both bounds match, so swapping minimum and
     * maximum gives an unequal condition; hashCode uses the same three fields to stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BetweenCondition
                && AssistUtils.equals(projection, ((BetweenCondition) o).projection)
                && AssistUtils.equals(minValue, ((BetweenCondition) o).minValue)
                && AssistUtils.equals(maxValue, ((BetweenCondition) o).maxValue);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(projection, minValue, maxValue);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"projection\":").append(projection);
        sb.append(",\"minValue\":").append(minValue);
        sb.append(",\"maxValue\":").append(maxValue);
        sb.append('}');
        return sb.toString();
    }
}
