/*
 * Holds a dimension header and a count n for a visitor to apply; no ranking happens in this
 * object. n is part of equality and hashing, so the same header with n 5 and with n 10 gives two
 * unequal conditions.
 */
package com.solberix.impl.bicriteria.bicondition.dimensions;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.fr.stable.AssistUtils;

/**
 * Keeps the n greatest dimension values.
 */
public class BIDimensionTopCondition implements BICondition {
    private final BIDimension header;
    /**
     * No range check is made, so zero or negative counts are stored and passed on as given.
     */
    private final long n;

    public BIDimensionTopCondition(BIDimension header, long n) {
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
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BIDimensionTopCondition
                && AssistUtils.equals(header, ((BIDimensionTopCondition) o).header)
                && n == ((BIDimensionTopCondition) o).n;
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BIDimensionTopCondition", header, n);
    }

    /**
     * With n 5 the text ends in ,"n":5}} after the header's own text.
     */
    @Override
    public String toString() {
        return "{\"BIDimensionTopCondition\":{" + "\"header\":" + header + ",\"n\":" + n + "}}";
    }
}
