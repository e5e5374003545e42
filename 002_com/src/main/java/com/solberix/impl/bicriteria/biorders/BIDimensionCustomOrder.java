/*
 * Describes a sort on one dimension as a value object: the header plus a list of values giving the
 * wanted order. A BIOrderVisitor, reached through accept, does the sorting; this class only
 * stores, compares and prints the two fields.
 */
package com.solberix.impl.bicriteria.biorders;

import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.solberix.api.bicriteria.biorders.BIOrder;
import com.solberix.api.bicriteria.biorders.BIOrderVisitor;
import com.fr.stable.AssistUtils;

import java.util.List;

/**
 * Sorts the values of a dimension in the order of the given values.
 */
public class BIDimensionCustomOrder implements BIOrder {
    private final BIDimension header;
    /**
     * Kept by reference, so later edits to the caller's list change this order's equality, hash
     * and text; list position carries the order, so [b, a] and [a, b] give unequal objects.
     */
    private final List<Object> customValues;

    public BIDimensionCustomOrder(BIDimension header, List<Object> customValues) {
        this.header = header;
        this.customValues = customValues;
    }

    public BIDimension getHeader() {
        return header;
    }

    public List<Object> getCustomValues() {
        return customValues;
    }

    @Override
    public <T> T accept(BIOrderVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BIDimensionCustomOrder
                && AssistUtils.equals(header, ((BIDimensionCustomOrder) o).header)
                && AssistUtils.equals(customValues, ((BIDimensionCustomOrder) o).customValues);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BIDimensionCustomOrder", header, customValues);
    }

    @Override
    public String toString() {
        return "{\"BIDimensionCustomOrder\":{" + "\"header\":" + header + ",\"customValues\":" + customValues + "}}";
    }
}
