/*
 * Stores a dimension header and a target for a visitor to evaluate; the object itself computes
 * nothing. Equality and hashing cover both references, so its use as a map key holds only while
 * those stay unchanged.
 */
package com.solberix.impl.bicriteria.bicondition.dimensions;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.solberix.api.bicriteria.bitargets.BITarget;
import com.fr.stable.AssistUtils;

/**
 * Keeps the dimension values whose target is null.
 */
public class BIDimensionTargetNullCondition implements BICondition {
    private final BIDimension header;
    private final BITarget target;

    public BIDimensionTargetNullCondition(BIDimension header, BITarget target) {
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

    @Override
    public boolean equals(Object o) {
        return o instanceof BIDimensionTargetNullCondition
                && AssistUtils.equals(header, ((BIDimensionTargetNullCondition) o).header)
                && AssistUtils.equals(target, ((BIDimensionTargetNullCondition) o).target);
    }

    /**
     * The class name goes in together with the fields, in step with equals, which accepts only
     * this class; a BIDimensionTargetNotNullCondition with the same two fields is therefore not
     * equal to this one.
     */
    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BIDimensionTargetNullCondition", header, target);
    }

    @Override
    public String toString() {
        return "{\"BIDimensionTargetNullCondition\":{" + "\"header\":" + header + ",\"target\":" + target + "}}";
    }
}
