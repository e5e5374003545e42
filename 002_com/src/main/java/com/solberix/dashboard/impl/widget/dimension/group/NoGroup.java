/*
 * Holds the code of an ungrouped dimension or target and sends itself to the visitor overload for
 * NoGroup.
 */
package com.solberix.dashboard.impl.widget.dimension.group;

import com.solberix.dashboard.impl.widget.dimension.FineDimensionGroup;
import com.solberix.dashboard.impl.widget.visitor.dimension.DimensionGroupVisitor;

/**
 * Values are used as they are, without grouping.
 */
public class NoGroup implements FineDimensionGroup {
    private final int type;

    public NoGroup(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public <T> T accept(DimensionGroupVisitor<T> visitor) {
        // Overload resolution picks visit(NoGroup) at compile time.
        return visitor.visit(this);
    }
}
