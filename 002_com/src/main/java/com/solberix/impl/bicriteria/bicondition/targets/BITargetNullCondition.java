/*
 * One-field value object: a target header tagged with this condition kind; a visitor gives it
 * meaning after accept, and two instances are equal when their headers are.
 */
package com.solberix.impl.bicriteria.bicondition.targets;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bitargets.BITarget;
import com.fr.stable.AssistUtils;

/**
 * Keeps the rows whose target is null.
 */
public class BITargetNullCondition implements BICondition {
    private final BITarget header;

    public BITargetNullCondition(BITarget header) {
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
        return o instanceof BITargetNullCondition
                && AssistUtils.equals(header, ((BITargetNullCondition) o).header);
    }

    /**
     * The class name is hashed with the header, matching equals, which accepts only this class.
     */
    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BITargetNullCondition", header);
    }

    /**
     * A null header prints as "header":null, since string concatenation turns null into that text.
     */
    @Override
    public String toString() {
        return "{\"BITargetNullCondition\":{" + "\"header\":" + header + "}}";
    }
}
