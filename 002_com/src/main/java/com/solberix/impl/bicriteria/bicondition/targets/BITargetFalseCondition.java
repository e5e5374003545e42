/*
 * Wraps a target header in a condition kind that carries no other data; accept hands it to the
 * matching visitor overload, and equality depends on class and header.
 */
package com.solberix.impl.bicriteria.bicondition.targets;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bitargets.BITarget;
import com.fr.stable.AssistUtils;

/**
 * Keeps no row.
 */
public class BITargetFalseCondition implements BICondition {
    private final BITarget header;

    public BITargetFalseCondition(BITarget header) {
        this.header = header;
    }

    public BITarget getHeader() {
        return header;
    }

    @Override
    public <T> T accept(BIConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    /**
     * Another condition kind on the same header, such as a BITargetTrueCondition, fails the
     * instanceof test, so the two are never equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BITargetFalseCondition
                && AssistUtils.equals(header, ((BITargetFalseCondition) o).header);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BITargetFalseCondition", header);
    }

    @Override
    public String toString() {
        return "{\"BITargetFalseCondition\":{" + "\"header\":" + header + "}}";
    }
}
