/*
 * Pairs a dimension header with a target as a value object, and leaves evaluation to the
 * BIConditionVisitor that accept calls back. Both fields take part in equals, hashCode and
 * toString, so the same header with a different target is a different condition.
 */
package com.solberix.impl.bicriteria.bicondition.dimensions;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.solberix.api.bicriteria.bitargets.BITarget;
import com.fr.stable.AssistUtils;

/**
 * Keeps the dimension values whose target is not null.
 */
public class BIDimensionTargetNotNullCondition implements BICondition {
    private final BIDimension header;
    private final BITarget target;

    public BIDimensionTargetNotNullCondition(BIDimension header, BITarget target) {
        this.header = header;
        this.target = target;
    }

    public BIDimension getHeader() {
        return header;
    }

    public BITarget getTarget() {
        return target;
    }

    @Override
    public <T> T accept(BIConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    /**
     * instanceof makes a null or foreign argument unequal; the two fields are then compared one by
     * one, and the && stops at the first mismatch.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BIDimensionTargetNotNullCondition
                && AssistUtils.equals(header, ((BIDimensionTargetNotNullCondition) o).header)
                && AssistUtils.equals(target, ((BIDimensionTargetNotNullCondition) o).target);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BIDimensionTargetNotNullCondition", header, target);
    }

    @Override
    public String toString() {
        return "{\"BIDimensionTargetNotNullCondition\":{" + "\"header\":" + header + ",\"target\":" + target + "}}";
    }
}
