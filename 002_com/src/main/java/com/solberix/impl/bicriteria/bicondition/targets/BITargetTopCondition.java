/*
 * Holds a target header and a count n; ranking and cutting the rows happen in the visitor reached
 * through accept, not here. The class, header and n together decide equality and hashing.
 */
package com.solberix.impl.bicriteria.bicondition.targets;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bitargets.BITarget;
import com.fr.stable.AssistUtils;

/**
 * Keeps the rows with the n greatest target values.
 */
public class BITargetTopCondition implements BICondition {
    private final BITarget header;
    /**
     * Any long is accepted, including 0 or negative values, with no check here.
     */
    private final long n;

    public BITargetTopCondition(BITarget header, long n) {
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
        return o instanceof BITargetTopCondition
                && AssistUtils.equals(header, ((BITargetTopCondition) o).header)
                && n == ((BITargetTopCondition) o).n;
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BITargetTopCondition", header, n);
    }

    @Override
    public String toString() {
        // For n 10 the text is {"BITargetTopCondition":{"header":...,"n":10}}, with the header
        // part taken from its toString.
        return "{\"BITargetTopCondition\":{" + "\"header\":" + header + ",\"n\":" + n + "}}";
    }
}
