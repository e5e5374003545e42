/*
 * Value object for a filter that, for each value of a dimension, takes the value of a target and
 * tests it against a fixed value with the criterion API's Comparator. It differs from
 * BIDimensionCompareCondition by testing the target instead of the dimension value itself. accept
 * hands it to a BIConditionVisitor, which applies the test.
 */
package com.solberix.impl.bicriteria.bicondition.dimensions;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.solberix.api.bicriteria.bitargets.BITarget;
import com.solberix.api.criterion.condition.Comparator;
import com.fr.stable.AssistUtils;

/**
 * Compares the value of a target, per dimension value, with a value.
 */
public class BIDimensionCompareTargetCondition implements BICondition {
    private final BIDimension header;
    /**
     * header gives the grouping and target the value tested for each group; the comparator and
     * value below define the test.
     */
    private final BITarget target;
    private final Comparator comparator;
    private final Object value;

    public BIDimensionCompareTargetCondition(BIDimension header, BITarget target, Comparator comparator, Object value) {
        this.header = header;
        this.target = target;
        this.comparator = comparator;
        this.value = value;
    }

    public BIDimension getHeader() {
        return header;
    }

    public BITarget getTarget() {
        return target;
    }

    public Comparator getComparator() {
        return comparator;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public <T> T accept(BIConditionVisitor<T> visitor) {
        // Dispatches to the visit overload for this class, so the visitor receives the concrete
        // type.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        // All four fields must match, and the instanceof test keeps a BIDimensionCompareCondition
        // with the same header, comparator and value from ever matching.
        return o instanceof BIDimensionCompareTargetCondition
                && AssistUtils.equals(header, ((BIDimensionCompareTargetCondition) o).header)
                && AssistUtils.equals(target, ((BIDimensionCompareTargetCondition) o).target)
                && AssistUtils.equals(comparator, ((BIDimensionCompareTargetCondition) o).comparator)
                && AssistUtils.equals(value, ((BIDimensionCompareTargetCondition) o).value);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BIDimensionCompareTargetCondition", header, target, comparator, value);
    }

    @Override
    public String toString() {
        return "{\"BIDimensionCompareTargetCondition\":{" + "\"header\":" + header + ",\"target\":" + target + ",\"comparator\":" + comparator + ",\"value\":" + value + "}}";
    }
}
