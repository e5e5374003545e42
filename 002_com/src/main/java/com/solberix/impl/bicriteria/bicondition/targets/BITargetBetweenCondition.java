/*
 * Stores a target header and two bound values for a visitor to apply, with no comparing done here.
 * The bounds are typed Object, so their kind is whatever the caller passes; equals, hashCode and
 * toString cover all three fields.
 */
package com.solberix.impl.bicriteria.bicondition.targets;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bitargets.BITarget;
import com.fr.stable.AssistUtils;

/**
 * Keeps the rows whose target is between the two bounds.
 */
public class BITargetBetweenCondition implements BICondition {
    private final BITarget header;
    /**
     * No check that minValue lies below maxValue is made here; swapped bounds are stored as given,
     * and the visitor decides how they compare and whether they are inclusive.
     */
    private final Object minValue;
    private final Object maxValue;

    public BITargetBetweenCondition(BITarget header, Object minValue, Object maxValue) {
        this.header = header;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public BITarget getHeader() {
        return header;
    }

    public Object getMinValue() {
        return minValue;
    }

    public Object getMaxValue() {
        return maxValue;
    }

    @Override
    public <T> T accept(BIConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BITargetBetweenCondition
                && AssistUtils.equals(header, ((BITargetBetweenCondition) o).header)
                && AssistUtils.equals(minValue, ((BITargetBetweenCondition) o).minValue)
                && AssistUtils.equals(maxValue, ((BITargetBetweenCondition) o).maxValue);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BITargetBetweenCondition", header, minValue, maxValue);
    }

    @Override
    public String toString() {
        // A string bound is written without quotes, so bounds "a" and "z" appear as
        // "minValue":a,"maxValue":z.
        return "{\"BITargetBetweenCondition\":{" + "\"header\":" + header + ",\"minValue\":" + minValue + ",\"maxValue\":" + maxValue + "}}";
    }
}
