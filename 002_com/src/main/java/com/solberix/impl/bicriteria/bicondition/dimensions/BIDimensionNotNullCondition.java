/*
 * Value object for a condition on one dimension header, with no evaluation logic; a
 * BIConditionVisitor receives it through accept, and equals, hashCode and toString depend on the
 * header alone.
 */
package com.solberix.impl.bicriteria.bicondition.dimensions;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.fr.stable.AssistUtils;

/**
 * Keeps the dimension values that are not null.
 */
public class BIDimensionNotNullCondition implements BICondition {
    private final BIDimension header;

    public BIDimensionNotNullCondition(BIDimension header) {
        this.header = header;
    }

    public BIDimension getHeader() {
        return header;
    }

    /**
     * Dispatching from here lets Java pick the visitor overload for this concrete class, so each
     * visitor handles this condition kind separately.
     */
    @Override
    public <T> T accept(BIConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BIDimensionNotNullCondition
                && AssistUtils.equals(header, ((BIDimensionNotNullCondition) o).header);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BIDimensionNotNullCondition", header);
    }

    @Override
    public String toString() {
        return "{\"BIDimensionNotNullCondition\":{" + "\"header\":" + header + "}}";
    }
}
