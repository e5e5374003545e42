/*
 * Value object for a filter that keeps the n smallest values of a dimension, handed to a
 * BIConditionVisitor through accept.
 */
package com.solberix.impl.bicriteria.bicondition.dimensions;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.fr.stable.AssistUtils;

/**
 * Keeps the n smallest dimension values.
 */
public class BIDimensionBottomCondition implements BICondition {
    private final BIDimension header;
    /**
     * Stored as given with no range check, so a zero or negative count reaches the visitor
     * unchanged.
     */
    private final long n;

    public BIDimensionBottomCondition(BIDimension header, long n) {
        this.header = header;
        this.n = n;
    }

    public BIDimension getHeader() {
        return header;
    }

    public long getN() {
        return n;
    }

    @Override
    public <T> T accept(BIConditionVisitor<T> visitor) {
        // Dispatches to the visit overload for this class, so the visitor sees the concrete type.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BIDimensionBottomCondition
                && AssistUtils.equals(header, ((BIDimensionBottomCondition) o).header)
                && n == ((BIDimensionBottomCondition) o).n;
    }

    @Override
    public int hashCode() {
        // n is boxed into a Long for hashing, and the class name seed keeps this apart from other
        // conditions built on the same header.
        return AssistUtils.hashCode("BIDimensionBottomCondition", header, n);
    }

    @Override
    public String toString() {
        return "{\"BIDimensionBottomCondition\":{" + "\"header\":" + header + ",\"n\":" + n + "}}";
    }
}
