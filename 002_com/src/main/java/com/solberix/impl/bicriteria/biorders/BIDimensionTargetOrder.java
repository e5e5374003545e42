/*
 * Holds an immutable sort of a dimension's values by a target's value for each of them: the
 * dimension, the target that supplies the sort key and the direction. Visitors reach it through
 * accept; equality, hashing and the text form all cover the three fields.
 */
package com.solberix.impl.bicriteria.biorders;

import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.solberix.api.bicriteria.biorders.BIOrder;
import com.solberix.api.bicriteria.biorders.BIOrderVisitor;
import com.solberix.api.bicriteria.bitargets.BITarget;
import com.solberix.api.criterion.order.OrderType;
import com.fr.stable.AssistUtils;

/**
 * Sorts the values of a dimension by the value of a target for each of them.
 */
public class BIDimensionTargetOrder implements BIOrder {
    private final BIDimension header;
    /**
     * The target whose value for each member of the header decides where that member goes in the
     * order.
     */
    private final BITarget gist;
    private final OrderType type;

    public BIDimensionTargetOrder(BIDimension header, BITarget gist, OrderType type) {
        this.header = header;
        this.gist = gist;
        this.type = type;
    }

    public BIDimension getHeader() {
        return header;
    }

    public BITarget getGist() {
        return gist;
    }

    public OrderType getType() {
        return type;
    }

    @Override
    public <T> T accept(BIOrderVisitor<T> visitor) {
        // Dispatches to the visitor's overload for this class, which keeps it apart from a plain
        // sort by dimension values.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BIDimensionTargetOrder
                && AssistUtils.equals(header, ((BIDimensionTargetOrder) o).header)
                && AssistUtils.equals(gist, ((BIDimensionTargetOrder) o).gist)
                && AssistUtils.equals(type, ((BIDimensionTargetOrder) o).type);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the three fields equals compares, with the class name mixed in.
        return AssistUtils.hashCode("BIDimensionTargetOrder", header, gist, type);
    }

    @Override
    public String toString() {
        return "{\"BIDimensionTargetOrder\":{" + "\"header\":" + header + ",\"gist\":" + gist + ",\"type\":" + type + "}}";
    }
}
