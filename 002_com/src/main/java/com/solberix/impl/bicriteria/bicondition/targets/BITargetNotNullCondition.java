/*
 * Holds only a target header and a condition kind that a visitor recognises through accept;
 * equals, hashCode and toString depend on the header alone.
 */
package com.solberix.impl.bicriteria.bicondition.targets;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bitargets.BITarget;
import com.fr.stable.AssistUtils;

/**
 * Keeps the rows whose target is not null.
 */
public class BITargetNotNullCondition implements BICondition {
    private final BITarget header;

    public BITargetNotNullCondition(BITarget header) {
        this.header = header;
    }

    public BITarget getHeader() {
        return header;
    }

    /**
     * Calling visit on this exact type makes Java resolve the overload for
     * BITargetNotNullCondition, which is how a visitor tells it apart from other single-header
     * conditions.
     */
    @Override
    public <T> T accept(BIConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BITargetNotNullCondition
                && AssistUtils.equals(header, ((BITargetNotNullCondition) o).header);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BITargetNotNullCondition", header);
    }

    @Override
    public String toString() {
        return "{\"BITargetNotNullCondition\":{" + "\"header\":" + header + "}}";
    }
}
