/*
 * Tests one projection against a list of values, as a leaf of the condition tree. The values are
 * stored as given, handed out as copies, and compared as a set, so order and repeats do not matter
 * for equality.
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

public class InCondition implements FieldCondition {
    private Projection projection;
    private Object[] values;

    public InCondition(Projection projection, Object[] values) {
        this.projection = projection;
        this.values = values;
    }

    @Override
    public Projection getProjection() {
        return projection;
    }

    @Override
    public <T> T accept(FieldConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    /**
     * Returns a fresh empty array when the stored values are empty, otherwise a copy, so a caller
     * editing the result never changes this condition.
     */
    public Object[] getValues() {
        if (ArrayUtils.isEmpty(values)) {
            return new Object[0];
        }
        return Arrays.copyOfRange(values, 0, values.length);
    }

    @Override
    public <T> T accept(ConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public <T> T accept(SingleConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    /**
     * Values are compared as HashSets: {1, 2, 2} equals {2, 1}. hashCode uses the same set, so
     * equal conditions hash alike.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof InCondition
                && AssistUtils.equals(projection, ((InCondition) o).projection)
                && AssistUtils.equals(new HashSet(Arrays.asList(values)), new HashSet(Arrays.asList(((InCondition) o).values)));
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(projection, new HashSet(Arrays.asList(values)));
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"projection\":").append(projection);
        // Prints values in their stored order, repeats included.
        sb.append(",\"values\":").append(Arrays.toString(values));
        sb.append('}');
        return sb.toString();
    }
}
