package com.solberix.dashboard.impl.widget.dimension.group;

import com.solberix.dashboard.impl.widget.dimension.FineDimensionGroup;
import com.solberix.dashboard.impl.widget.visitor.dimension.DimensionGroupVisitor;

/**
 * A date dimension grouped by a date part; the type is a date group code (see DateDimensionGroup).
 */
public class DimensionTypeGroup implements FineDimensionGroup {
    private final int type;

    /**
     * The code is not checked here; DateDimensionGroup.fromInt would read an unknown code as YMD.
     */
    public DimensionTypeGroup(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public <T> T accept(DimensionGroupVisitor<T> visitor) {
        // The visitor gets this as a DimensionTypeGroup, which separates date grouping from the
        // other kinds by class.
        return visitor.visit(this);
    }
}
