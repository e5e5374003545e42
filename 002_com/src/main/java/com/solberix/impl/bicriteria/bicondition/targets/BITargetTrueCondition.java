/*
 * Tags a target header with a condition kind and holds nothing else; a visitor decides what it
 * means, and equality, hashing and text depend on the header alone.
 */
package com.solberix.impl.bicriteria.bicondition.targets;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bitargets.BITarget;
import com.fr.stable.AssistUtils;

/**
 * Keeps every row.
 */
public class BITargetTrueCondition implements BICondition {
    private final BITarget header;

    public BITargetTrueCondition(BITarget header) {
        this.header = header;
    }

    public BITarget getHeader() {
        return header;
    }

    @Override
    public <T> T accept(BIConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        // A BITargetFalseCondition on the same header fails the instanceof test, so the true and
        // false kinds never compare equal.
        return o instanceof BITargetTrueCondition
                && AssistUtils.equals(header, ((BITargetTrueCondition) o).header);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BITargetTrueCondition", header);
    }

    @Override
    public String toString() {
        return "{\"BITargetTrueCondition\":{" + "\"header\":" + header + "}}";
    }
}
