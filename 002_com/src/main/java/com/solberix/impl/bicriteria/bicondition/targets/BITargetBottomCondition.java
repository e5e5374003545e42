/*
 * Holds a target header and a count n; choosing rows is left to the visitor called through accept,
 * and the object does no sorting or counting. Equality needs the same class, an equal header and
 * the same n.
 */
package com.solberix.impl.bicriteria.bicondition.targets;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bitargets.BITarget;
import com.fr.stable.AssistUtils;

/**
 * Keeps the rows with the n smallest target values.
 */
public class BITargetBottomCondition implements BICondition {
    private final BITarget header;
    /**
     * Stored unchecked as a long, so 0 or a negative count reaches the visitor unchanged.
     */
    private final long n;

    public BITargetBottomCondition(BITarget header, long n) {
        this.header = header;
        this.n = n;
    }

    public BITarget getHeader() {
        return header;
    }

    public long getN() {
        return n;
    }

    @Override
    public <T> T accept(BIConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BITargetBottomCondition
                && AssistUtils.equals(header, ((BITargetBottomCondition) o).header)
                && n == ((BITargetBottomCondition) o).n;
    }

    /**
     * Hashes the class name with the same fields that equals compares.
     */
    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BITargetBottomCondition", header, n);
    }

    @Override
    public String toString() {
        return "{\"BITargetBottomCondition\":{" + "\"header\":" + header + ",\"n\":" + n + "}}";
    }
}
