/*
 * Carries a dimension header and a list of values as a value object with no filtering logic of its
 * own. A BIConditionVisitor receives it through accept and reads the parts through the getters.
 * Equality, hashing and the JSON-like text all use both fields.
 */
package com.solberix.impl.bicriteria.bicondition.dimensions;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.fr.stable.AssistUtils;

import java.util.List;

/**
 * Keeps the dimension values that are not among the values.
 */
public class BIDimensionNotInCondition implements BICondition {
    private final BIDimension header;
    /**
     * The caller's list is kept by reference and not copied, so changing that list later also
     * changes what equals, hashCode and toString see.
     */
    private final List<Object> values;

    public BIDimensionNotInCondition(BIDimension header, List<Object> values) {
        this.header = header;
        this.values = values;
    }

    public BIDimension getHeader() {
        return header;
    }

    public List<Object> getValues() {
        return values;
    }

    @Override
    public <T> T accept(BIConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BIDimensionNotInCondition
                && AssistUtils.equals(header, ((BIDimensionNotInCondition) o).header)
                && AssistUtils.equals(values, ((BIDimensionNotInCondition) o).values);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BIDimensionNotInCondition", header, values);
    }

    @Override
    public String toString() {
        return "{\"BIDimensionNotInCondition\":{" + "\"header\":" + header + ",\"values\":" + values + "}}";
    }
}
