/*
 * Value object for a filter that keeps the dimension values lying outside minValue and maxValue.
 * It mirrors BIDimensionBetweenCondition field for field, and a BIConditionVisitor reached through
 * accept applies it.
 */
package com.solberix.impl.bicriteria.bicondition.dimensions;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.fr.stable.AssistUtils;

/**
 * Keeps the dimension values outside the two bounds.
 */
public class BIDimensionNotBetweenCondition implements BICondition {
    private final BIDimension header;
    private final Object minValue;
    /**
     * Both bounds are stored as given, with no type or order check.
     */
    private final Object maxValue;

    public BIDimensionNotBetweenCondition(BIDimension header, Object minValue, Object maxValue) {
        this.header = header;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public BIDimension getHeader() {
        return header;
    }

    public Object getMinValue() {
        return minValue;
    }

    public Object getMaxValue() {
        return maxValue;
    }

    @Override
    public <T> T accept(BIConditionVisitor<T> visitor) {
        // Dispatches to the visit overload for this class, so the visitor gets the concrete type
        // without a cast.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        // Although its fields match BIDimensionBetweenCondition's, the instanceof test keeps the
        // two from ever comparing equal, so an include range and an exclude range stay distinct.
        return o instanceof BIDimensionNotBetweenCondition
                && AssistUtils.equals(header, ((BIDimensionNotBetweenCondition) o).header)
                && AssistUtils.equals(minValue, ((BIDimensionNotBetweenCondition) o).minValue)
                && AssistUtils.equals(maxValue, ((BIDimensionNotBetweenCondition) o).maxValue);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BIDimensionNotBetweenCondition", header, minValue, maxValue);
    }

    @Override
    public String toString() {
        return "{\"BIDimensionNotBetweenCondition\":{" + "\"header\":" + header + ",\"minValue\":" + minValue + ",\"maxValue\":" + maxValue + "}}";
    }
}
