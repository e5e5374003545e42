/*
 * Value object for a filter that ranks a dimension's values by a target and keeps the n with the
 * smallest target value. Unlike BIDimensionBottomCondition, it ranks by the target rather than by
 * the dimension value itself; accept hands it to a BIConditionVisitor.
 */
package com.solberix.impl.bicriteria.bicondition.dimensions;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.solberix.api.bicriteria.bitargets.BITarget;
import com.fr.stable.AssistUtils;

/**
 * Keeps the n dimension values with the smallest target.
 */
public class BIDimensionBottomTargetCondition implements BICondition {
    private final BIDimension header;
    private final BITarget target;
    /**
     * Count of values to keep, stored as given with no range check.
     */
    private final long n;

    public BIDimensionBottomTargetCondition(BIDimension header, BITarget target, long n) {
        this.header = header;
        this.target = target;
        this.n = n;
    }

    public BIDimension getHeader() {
        return header;
    }

    public BITarget getTarget() {
        return target;
    }

    public long getN() {
        return n;
    }

    @Override
    public <T> T accept(BIConditionVisitor<T> visitor) {
        // Dispatches to the visit overload for this class, so the visitor gets the concrete type
        // without casting.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        // All three fields must match, and since BIDimensionBottomCondition is a separate class,
        // one with the same header and n fails the instanceof test.
        return o instanceof BIDimensionBottomTargetCondition
                && AssistUtils.equals(header, ((BIDimensionBottomTargetCondition) o).header)
                && AssistUtils.equals(target, ((BIDimensionBottomTargetCondition) o).target)
                && n == ((BIDimensionBottomTargetCondition) o).n;
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BIDimensionBottomTargetCondition", header, target, n);
    }

    @Override
    public String toString() {
        return "{\"BIDimensionBottomTargetCondition\":{" + "\"header\":" + header + ",\"target\":" + target + ",\"n\":" + n + "}}";
    }
}
