/*
 * Pairs one projection with a minimum and a maximum value as a leaf of the condition tree,
 * mirroring BetweenCondition field for field. NewConditionVisitor reads both bounds to rebuild it
 * as BaseRestrictions.notBetween over a new projection.
 */
package com.solberix.impl.criterion.condition;

import com.solberix.api.criterion.condition.ConditionVisitor;
import com.solberix.api.criterion.condition.FieldCondition;
import com.solberix.api.criterion.condition.FieldConditionVisitor;
import com.solberix.api.criterion.condition.SingleConditionVisitor;
import com.solberix.api.criterion.projection.Projection;
import com.fr.stable.AssistUtils;

public class NotBetweenCondition implements FieldCondition {
    private Projection projection;
    private Object minValue;
    private Object maxValue;

    public NotBetweenCondition(Projection projection, Object minValue, Object maxValue) {
        this.projection = projection;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public Projection getProjection() {
        return projection;
    }

    /**
     * Field-level dispatch is where visitors pick their handler for this concrete type, separately
     * from BetweenCondition.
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
     * Equal only to another NotBetweenCondition with the same projection and both bounds in the
     * same positions, so a BetweenCondition with identical fields is never equal; hashCode hashes
     * the same three fields.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof NotBetweenCondition
                && AssistUtils.equals(projection, ((NotBetweenCondition) o).projection)
                && AssistUtils.equals(minValue, ((NotBetweenCondition) o).minValue)
                && AssistUtils.equals(maxValue, ((NotBetweenCondition) o).maxValue);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(projection, minValue, maxValue);
    }

    @Override
    public <T> T accept(ConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    /**
     * Bounds are appended unquoted via their own toString.
     */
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
