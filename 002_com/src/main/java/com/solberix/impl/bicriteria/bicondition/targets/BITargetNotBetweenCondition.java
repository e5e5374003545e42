/*
 * Shaped like BITargetBetweenCondition, with a target header and two Object bounds, but a separate
 * class, so the two never compare equal even with identical fields; a visitor reached through
 * accept interprets the bounds.
 */
package com.solberix.impl.bicriteria.bicondition.targets;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bitargets.BITarget;
import com.fr.stable.AssistUtils;

/**
 * Keeps the rows whose target is outside the two bounds.
 */
public class BITargetNotBetweenCondition implements BICondition {
    private final BITarget header;
    private final Object minValue;
    /**
     * No ordering between the bounds is enforced here; both are stored exactly as passed, with no
     * null check.
     */
    private final Object maxValue;

    public BITargetNotBetweenCondition(BITarget header, Object minValue, Object maxValue) {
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

    /**
     * Each of the three fields must match through AssistUtils.equals, checked in the order header,
     * minValue, maxValue and stopping at the first mismatch.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BITargetNotBetweenCondition
                && AssistUtils.equals(header, ((BITargetNotBetweenCondition) o).header)
                && AssistUtils.equals(minValue, ((BITargetNotBetweenCondition) o).minValue)
                && AssistUtils.equals(maxValue, ((BITargetNotBetweenCondition) o).maxValue);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BITargetNotBetweenCondition", header, minValue, maxValue);
    }

    @Override
    public String toString() {
        return "{\"BITargetNotBetweenCondition\":{" + "\"header\":" + header + ",\"minValue\":" + minValue + ",\"maxValue\":" + maxValue + "}}";
    }
}
