/*
 * Holds a test that excludes a list of values from a projection. Each of the three accept
 * overloads calls visitor.visit(this), so the visitor's NotInCondition overload runs. Equality and
 * hashing treat the values as a set, so their order and any repeats do not matter.
 */
package com.solberix.impl.criterion.condition;

import com.solberix.api.criterion.condition.ConditionVisitor;
import com.solberix.api.criterion.condition.FieldCondition;
import com.solberix.api.criterion.condition.FieldConditionVisitor;
import com.solberix.api.criterion.condition.SingleConditionVisitor;
import com.solberix.api.criterion.projection.Projection;
import com.fr.stable.ArrayUtils;
import com.fr.stable.AssistUtils;

import java.util.Arrays;
import java.util.HashSet;

public class NotInCondition implements FieldCondition {
    private Projection projection;
    /**
     * The array is stored as passed in, not copied, so later edits to the caller's array change
     * equals, hashCode and toString.
     */
    private Object[] values;

    public NotInCondition(Projection projection, Object[] vs) {
        this.projection = projection;
        this.values = vs;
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
    public <T> T accept(SingleConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }


    /**
     * Returns a fresh copy so callers cannot alter the stored array. An array that ArrayUtils
     * reports as empty yields a new zero-length array.
     */
    public Object[] getValues() {
        if (ArrayUtils.isEmpty(values)) {
            return new Object[]{};
        }
        return Arrays.copyOfRange(values, 0, values.length);
    }

    @Override
    public <T> T accept(ConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        // Both value arrays are turned into HashSets, so values {1, 2, 2} equal values {2, 1};
        // hashCode hashes the same set, so equal conditions hash alike.
        return o instanceof NotInCondition && AssistUtils.equals(projection, ((NotInCondition) o).projection) && AssistUtils.equals(new HashSet(Arrays.asList(values)), new HashSet(Arrays.asList(((NotInCondition) o).values)));

    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(projection, new HashSet(Arrays.asList(values)));
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"projection\":").append(projection);
        sb.append(",\"values\":").append(Arrays.toString(values));
        sb.append('}');
        return sb.toString();
    }
}
