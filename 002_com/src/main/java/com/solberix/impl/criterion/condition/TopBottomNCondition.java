/*
 * Pairs a projection with a count n and a flag isTop that chooses between top and bottom. All
 * three are fixed at construction and read through getN and isTop as primitives, while equals and
 * hashCode cover all three fields. Each accept overload calls visitor.visit(this).
 */
package com.solberix.impl.criterion.condition;

import com.solberix.api.criterion.condition.ConditionVisitor;
import com.solberix.api.criterion.condition.FieldCondition;
import com.solberix.api.criterion.condition.FieldConditionVisitor;
import com.solberix.api.criterion.condition.SingleConditionVisitor;
import com.solberix.api.criterion.projection.Projection;
import com.fr.stable.AssistUtils;

public class TopBottomNCondition implements FieldCondition {
    private Projection projection;
    /**
     * The constructor always assigns n, so this initial value is never seen once an instance
     * exists.
     */
    private Long n = Long.MAX_VALUE;
    private Boolean isTop;


    /**
     * The long and boolean arguments are autoboxed into the Long and Boolean fields, so unboxing
     * in the getters never meets null.
     */
    public TopBottomNCondition(Projection projection, long n, boolean isTop) {
        this.projection = projection;
        this.n = n;
        this.isTop = isTop;
    }

    @Override
    public Projection getProjection() {
        return projection;
    }

    public long getN() {
        return n;
    }

    public boolean isTop() {
        return isTop;
    }

    @Override
    public <T> T accept(FieldConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }


    @Override
    public boolean equals(Object o) {
        return o instanceof TopBottomNCondition && AssistUtils.equals(projection, ((TopBottomNCondition) o).projection) && AssistUtils.equals(n, ((TopBottomNCondition) o).n) && AssistUtils.equals(isTop, ((TopBottomNCondition) o).isTop);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(projection, n, isTop);
    }

    @Override
    public <T> T accept(ConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"projection\":").append(projection);
        // The key names the direction, so a top-5 condition prints {"projection":...,"top":5} and
        // a bottom-5 condition uses "bottom" instead.
        if (isTop) {
            sb.append(",\"top\":");
        } else {
            sb.append(",\"bottom\":");
        }
        sb.append(n);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public <T> T accept(SingleConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
