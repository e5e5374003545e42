/*
 * Holds one dimension header and nothing else; a visitor does the real work once accept hands it
 * this object, and two instances are equal when their headers are.
 */
package com.solberix.impl.bicriteria.bicondition.dimensions;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.fr.stable.AssistUtils;

/**
 * Keeps the null dimension values.
 */
public class BIDimensionNullCondition implements BICondition {
    private final BIDimension header;

    public BIDimensionNullCondition(BIDimension header) {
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
        return o instanceof BIDimensionNullCondition
                && AssistUtils.equals(header, ((BIDimensionNullCondition) o).header);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BIDimensionNullCondition", header);
    }

    /**
     * Fields are spliced in through their own toString with no quoting, so a null header prints as
     * "header":null.
     */
    @Override
    public String toString() {
        return "{\"BIDimensionNullCondition\":{" + "\"header\":" + header + "}}";
    }
}
