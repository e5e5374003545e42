/*
 * Value object for a filter that tests each value of a dimension against one fixed value, using
 * the criterion API's Comparator rather than java.util.Comparator. A BIConditionVisitor reached
 * through accept applies the test.
 */
package com.solberix.impl.bicriteria.bicondition.dimensions;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.solberix.api.criterion.condition.Comparator;
import com.fr.stable.AssistUtils;

/**
 * Compares the dimension value with a value.
 */
public class BIDimensionCompareCondition implements BICondition {
    private final BIDimension header;
    /**
     * The comparator picks the kind of test, and value is what the dimension values are tested
     * against; both are stored as given, null included.
     */
    private final Comparator comparator;
    private final Object value;

    public BIDimensionCompareCondition(BIDimension header, Comparator comparator, Object value) {
        this.header = header;
        this.comparator = comparator;
        this.value = value;
    }

    public BIDimension getHeader() {
        return header;
    }

    public Comparator getComparator() {
        return comparator;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public <T> T accept(BIConditionVisitor<T> visitor) {
        // Dispatches to the visit overload for this class, so the visitor gets the concrete type
        // without a cast.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        // The comparator is part of equality, so the same header and value under two comparators
        // are two different conditions.
        return o instanceof BIDimensionCompareCondition
                && AssistUtils.equals(header, ((BIDimensionCompareCondition) o).header)
                && AssistUtils.equals(comparator, ((BIDimensionCompareCondition) o).comparator)
                && AssistUtils.equals(value, ((BIDimensionCompareCondition) o).value);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BIDimensionCompareCondition", header, comparator, value);
    }

    @Override
    public String toString() {
        return "{\"BIDimensionCompareCondition\":{" + "\"header\":" + header + ",\"comparator\":" + comparator + ",\"value\":" + value + "}}";
    }
}
