/*
 * Names a dimension header under a condition kind that a visitor maps to its own behaviour; the
 * object holds only the header, and equality, hashing and the JSON-like text depend on it alone.
 */
package com.solberix.impl.bicriteria.bicondition.dimensions;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.fr.stable.AssistUtils;

/**
 * Keeps every dimension value.
 */
public class BIDimensionTrueCondition implements BICondition {
    private final BIDimension header;

    public BIDimensionTrueCondition(BIDimension header) {
        this.header = header;
    }

    public BIDimension getHeader() {
        return header;
    }

    @Override
    public <T> T accept(BIConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        // Equal headers are not enough across kinds: a BIDimensionNotNullCondition on the same
        // header fails the instanceof test and compares unequal.
        return o instanceof BIDimensionTrueCondition
                && AssistUtils.equals(header, ((BIDimensionTrueCondition) o).header);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BIDimensionTrueCondition", header);
    }

    @Override
    public String toString() {
        return "{\"BIDimensionTrueCondition\":{" + "\"header\":" + header + "}}";
    }
}
