/*
 * Holds the code of a number interval grouping and sends itself to the visitor overload for
 * NumberDimensionIntervalGroup.
 */
package com.solberix.dashboard.impl.widget.dimension.group.number;

import com.solberix.dashboard.impl.widget.dimension.FineDimensionGroup;
import com.solberix.dashboard.impl.widget.visitor.dimension.DimensionGroupVisitor;

/**
 * A number dimension grouped into intervals.
 */
public class NumberDimensionIntervalGroup implements FineDimensionGroup {
    private final int type;

    public NumberDimensionIntervalGroup(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public <T> T accept(DimensionGroupVisitor<T> visitor) {
        // Overload resolution picks the overload for this class at compile time.
        return visitor.visit(this);
    }
}
