/*
 * Describes a sort of one dimension driven by a second dimension and an OrderType, as a value
 * object that a BIOrderVisitor receives through accept. The object does no sorting; it stores the
 * three parts, and equality, hashing and toString use all of them.
 */
package com.solberix.impl.bicriteria.biorders;

import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.solberix.api.bicriteria.biorders.BIOrder;
import com.solberix.api.bicriteria.biorders.BIOrderVisitor;
import com.solberix.api.criterion.order.OrderType;
import com.fr.stable.AssistUtils;

/**
 * Sorts the values of a dimension by the values of another dimension.
 */
public class BIDimensionGistOrder implements BIOrder {
    private final BIDimension header;
    /**
     * Typed BIDimension like the header, and nothing here stops it from being the same dimension
     * as header.
     */
    private final BIDimension gist;
    private final OrderType type;

    public BIDimensionGistOrder(BIDimension header, BIDimension gist, OrderType type) {
        this.header = header;
        this.gist = gist;
        this.type = type;
    }

    public BIDimension getHeader() {
        return header;
    }

    public BIDimension getGist() {
        return gist;
    }

    public OrderType getType() {
        return type;
    }

    @Override
    public <T> T accept(BIOrderVisitor<T> visitor) {
        return visitor.visit(this);
    }

    /**
     * Swapping header and gist gives an unequal order, since each field is compared only with its
     * own counterpart.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BIDimensionGistOrder
                && AssistUtils.equals(header, ((BIDimensionGistOrder) o).header)
                && AssistUtils.equals(gist, ((BIDimensionGistOrder) o).gist)
                && AssistUtils.equals(type, ((BIDimensionGistOrder) o).type);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BIDimensionGistOrder", header, gist, type);
    }

    @Override
    public String toString() {
        return "{\"BIDimensionGistOrder\":{" + "\"header\":" + header + ",\"gist\":" + gist + ",\"type\":" + type + "}}";
    }
}
