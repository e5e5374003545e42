/*
 * Carries a dimension header, a target and the close flag to a BIConditionVisitor, which does the
 * averaging and comparing; this object only stores and reports the three values. Each field takes
 * part in equality, hashing and toString.
 */
package com.solberix.impl.bicriteria.bicondition.dimensions;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.solberix.api.bicriteria.bitargets.BITarget;
import com.fr.stable.AssistUtils;

/**
 * Keeps the dimension values whose target is below the average of the target (or equal to it when close).
 */
public class BIDimensionUnderAvgCondition implements BICondition {
    private final BIDimension header;
    private final BITarget target;
    /**
     * Only passed on and compared here; two conditions differing just in close are unequal and
     * print different text, ,"close":true versus ,"close":false.
     */
    private final boolean close;

    public BIDimensionUnderAvgCondition(BIDimension header, BITarget target, boolean close) {
        this.header = header;
        this.target = target;
        this.close = close;
    }

    public BIDimension getHeader() {
        return header;
    }

    public BITarget getTarget() {
        return target;
    }

    public boolean isClose() {
        return close;
    }

    /**
     * The call is made here so that Java selects the visitor overload for this class at compile
     * time.
     */
    @Override
    public <T> T accept(BIConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BIDimensionUnderAvgCondition
                && AssistUtils.equals(header, ((BIDimensionUnderAvgCondition) o).header)
                && AssistUtils.equals(target, ((BIDimensionUnderAvgCondition) o).target)
                && close == ((BIDimensionUnderAvgCondition) o).close;
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BIDimensionUnderAvgCondition", header, target, close);
    }

    @Override
    public String toString() {
        return "{\"BIDimensionUnderAvgCondition\":{" + "\"header\":" + header + ",\"target\":" + target + ",\"close\":" + close + "}}";
    }
}
