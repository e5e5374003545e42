/*
 * Holds the code of a custom text grouping and sends itself to the visitor overload for
 * StringDimensionCustomGroup.
 */
package com.solberix.dashboard.impl.widget.dimension.group.string;

import com.solberix.dashboard.impl.widget.dimension.FineDimensionGroup;
import com.solberix.dashboard.impl.widget.visitor.dimension.DimensionGroupVisitor;

/**
 * A text dimension whose values are put into custom groups.
 */
public class StringDimensionCustomGroup implements FineDimensionGroup {
    private final int type;

    public StringDimensionCustomGroup(int type) {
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
