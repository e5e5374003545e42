/*
 * Value object for a filter that keeps no value of its dimension. It carries only the header, and
 * a BIConditionVisitor reached through accept applies it.
 */
package com.solberix.impl.bicriteria.bicondition.dimensions;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.fr.stable.AssistUtils;

/**
 * Keeps no dimension value.
 */
public class BIDimensionFalseCondition implements BICondition {
    private final BIDimension header;

    public BIDimensionFalseCondition(BIDimension header) {
        this.header = header;
    }

    public BIDimension getHeader() {
        return header;
    }

    @Override
    public <T> T accept(BIConditionVisitor<T> visitor) {
        // Dispatches to the visit overload for this class, so the visitor sees the concrete type.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        // With the header as the only field, any two instances built on equal headers are equal.
        return o instanceof BIDimensionFalseCondition
                && AssistUtils.equals(header, ((BIDimensionFalseCondition) o).header);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BIDimensionFalseCondition", header);
    }

    @Override
    public String toString() {
        return "{\"BIDimensionFalseCondition\":{" + "\"header\":" + header + "}}";
    }
}
