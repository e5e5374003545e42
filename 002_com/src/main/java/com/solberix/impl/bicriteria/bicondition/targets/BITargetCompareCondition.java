/*
 * Stores a target header, a Comparator and the value to compare with, leaving the comparison to
 * the visitor that accept calls. The value is an Object, so its type is whatever the caller
 * supplies, and all three fields decide equals, hashCode and toString.
 */
package com.solberix.impl.bicriteria.bicondition.targets;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bitargets.BITarget;
import com.solberix.api.criterion.condition.Comparator;
import com.fr.stable.AssistUtils;

/**
 * Compares the target with a value.
 */
public class BITargetCompareCondition implements BICondition {
    private final BITarget header;
    /**
     * This is the Comparator from the imported criterion package, not java.util.Comparator; here
     * it is only carried and compared for equality, and the visitor decides which comparison it
     * means.
     */
    private final Comparator comparator;
    private final Object value;

    public BITargetCompareCondition(BITarget header, Comparator comparator, Object value) {
        this.header = header;
        this.comparator = comparator;
        this.value = value;
    }

    public BITarget getHeader() {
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
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BITargetCompareCondition
                && AssistUtils.equals(header, ((BITargetCompareCondition) o).header)
                && AssistUtils.equals(comparator, ((BITargetCompareCondition) o).comparator)
                && AssistUtils.equals(value, ((BITargetCompareCondition) o).value);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BITargetCompareCondition", header, comparator, value);
    }

    @Override
    public String toString() {
        // The value goes in through its own toString unquoted, so a value of 100 prints as
        // "value":100 and a null value as "value":null.
        return "{\"BITargetCompareCondition\":{" + "\"header\":" + header + ",\"comparator\":" + comparator + ",\"value\":" + value + "}}";
    }
}
