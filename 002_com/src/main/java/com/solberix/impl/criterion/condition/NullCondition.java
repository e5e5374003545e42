/*
 * Represents an is-null test on one projection and has the same shape as NotNullCondition: the
 * projection is the only state and drives equals, hashCode and toString. Each of the three accept
 * overloads calls visitor.visit(this), so the visitor's NullCondition overload handles it.
 */
package com.solberix.impl.criterion.condition;

import com.solberix.api.criterion.condition.ConditionVisitor;
import com.solberix.api.criterion.condition.FieldCondition;
import com.solberix.api.criterion.condition.FieldConditionVisitor;
import com.solberix.api.criterion.condition.SingleConditionVisitor;
import com.solberix.api.criterion.projection.Projection;
import com.fr.stable.AssistUtils;

public class NullCondition implements FieldCondition {
    private Projection projection;

    public NullCondition(Projection projection) {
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
        // Only the projection is compared, so any two null tests on equal projections are
        // interchangeable as map keys or set members, which is consistent with hashCode.
        return o instanceof NullCondition && AssistUtils.equals(projection, ((NullCondition) o).projection);

    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(projection);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"projection\":").append(projection);
        sb.append('}');
        return sb.toString();
    }
}
