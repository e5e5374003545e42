/*
 * Represents a field condition that matches every row; the projection only ties it to a column. It
 * answers three visitor kinds, field, general and single condition, each by calling that visitor's
 * overload for this class. Equality and hashing go by the projection alone.
 */
package com.solberix.impl.criterion.condition;

import com.solberix.api.criterion.condition.ConditionVisitor;
import com.solberix.api.criterion.condition.FieldCondition;
import com.solberix.api.criterion.condition.FieldConditionVisitor;
import com.solberix.api.criterion.condition.SingleConditionVisitor;
import com.solberix.api.criterion.projection.Projection;
import com.fr.stable.AssistUtils;

/**
 * Matches every row, whatever the value of the projection; the projection only tells
 * which column the condition belongs to.
 */
public class TrueCondition implements FieldCondition {
    private Projection projection;

    public TrueCondition(Projection projection) {
        this.projection = projection;
    }

    @Override
    public Projection getProjection() {
        return projection;
    }

    @Override
    public <T> T accept(FieldConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public <T> T accept(ConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public <T> T accept(SingleConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TrueCondition && AssistUtils.equals(projection, ((TrueCondition) o).projection);
    }

    @Override
    public int hashCode() {
        // The literal true goes into the hash with the projection; FalseCondition uses false in
        // the same place.
        return AssistUtils.hashCode("true", projection);
    }

    @Override
    public String toString() {
        // Gives {"true":...} with the projection's own text as the value.
        return "{\"true\":" + projection + "}";
    }
}
