package com.solberix.dashboard.impl.widget.dimension;

import com.solberix.dashboard.impl.widget.visitor.dimension.DimensionGroupVisitor;

/**
 * How a dimension groups its values, or for a target how it is summarised; the type is the code
 * of the grouping (a date group code, a summary type code, ...).
 */
public interface FineDimensionGroup {
    /**
     * summary() reads this as a summary type code whenever it is a target's group.
     */
    int getType();

    <T> T accept(DimensionGroupVisitor<T> visitor);
}
