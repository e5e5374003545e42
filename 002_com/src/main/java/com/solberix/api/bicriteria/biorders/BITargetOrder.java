/*
 * Holds one sort instruction, a target paired with an order type, that cannot change after
 * construction. accept hands the order to the visitor's overload for this class, so an order
 * visitor gets a typed call. equals compares both fields, and hashCode hashes the same two fields,
 * so equal orders get equal hashes, for example as map keys.
 */
package com.solberix.api.bicriteria.biorders;

import com.solberix.api.bicriteria.bitargets.BITarget;
import com.solberix.api.criterion.order.OrderType;
import com.fr.stable.AssistUtils;

/**
 * Sorts by the values of a target.
 */
public class BITargetOrder implements BIOrder {
    private final BITarget header;
    private final OrderType type;

    public BITargetOrder(BITarget header, OrderType type) {
        this.header = header;
        this.type = type;
    }

    public BITarget getHeader() {
        return header;
    }

    public OrderType getType() {
        return type;
    }

    @Override
    public <T> T accept(BIOrderVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BITargetOrder
                && AssistUtils.equals(header, ((BITargetOrder) o).header)
                && AssistUtils.equals(type, ((BITargetOrder) o).type);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BITargetOrder", header, type);
    }

    @Override
    public String toString() {
        return "{\"BITargetOrder\":{" + "\"header\":" + header + ",\"type\":" + type + "}}";
    }
}
