package com.solberix.dashboard.impl.widget.dimension.group;

import com.solberix.dashboard.impl.widget.dimension.FineDimensionGroup;
import com.solberix.dashboard.impl.widget.visitor.dimension.DimensionGroupVisitor;

/**
 * Values are grouped by their id (the value itself), as plain text dimensions are.
 */
public class DimensionIdGroup implements FineDimensionGroup {
    private final int type;

    /**
     * The code is stored as given and never checked; any int is accepted.
     */
    public DimensionIdGroup(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public <T> T accept(DimensionGroupVisitor<T> visitor) {
        // Each group class has its own visit overload, so visitors tell group kinds apart by class
        // rather than by code.
        return visitor.visit(this);
    }
}
