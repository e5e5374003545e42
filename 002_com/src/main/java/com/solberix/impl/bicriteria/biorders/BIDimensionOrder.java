/*
 * Holds the dimension to sort on and the sort direction as an immutable value; consumers reach it
 * through accept, and equality, hashing and the text form all cover both fields.
 */
package com.solberix.impl.bicriteria.biorders;

import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.solberix.api.bicriteria.biorders.BIOrder;
import com.solberix.api.bicriteria.biorders.BIOrderVisitor;
import com.solberix.api.criterion.order.OrderType;
import com.fr.stable.AssistUtils;

/**
 * Sorts by the values of a dimension.
 */
public class BIDimensionOrder implements BIOrder {
    private final BIDimension header;
    private final OrderType type;

    public BIDimensionOrder(BIDimension header, OrderType type) {
        this.header = header;
        this.type = type;
    }

    public BIDimension getHeader() {
        return header;
    }

    public OrderType getType() {
        return type;
    }

    @Override
    public <T> T accept(BIOrderVisitor<T> visitor) {
        // The visitor's visit overload for this class gives the result, so each visitor decides
        // how a sort by dimension values is carried out.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BIDimensionOrder
                && AssistUtils.equals(header, ((BIDimensionOrder) o).header)
                && AssistUtils.equals(type, ((BIDimensionOrder) o).type);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, with the class name mixed in.
        return AssistUtils.hashCode("BIDimensionOrder", header, type);
    }

    @Override
    public String toString() {
        // Values are not quoted, so the text is JSON only when header and type print as JSON
        // values themselves.
        return "{\"BIDimensionOrder\":{" + "\"header\":" + header + ",\"type\":" + type + "}}";
    }
}
