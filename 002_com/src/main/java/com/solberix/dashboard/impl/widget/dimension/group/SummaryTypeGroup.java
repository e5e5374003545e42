package com.solberix.dashboard.impl.widget.dimension.group;

import com.solberix.dashboard.impl.widget.dimension.FineDimensionGroup;
import com.solberix.dashboard.impl.widget.visitor.dimension.DimensionGroupVisitor;

/**
 * A target summarised by a summary type; the type is a summary type code (see SummaryType).
 */
public class SummaryTypeGroup implements FineDimensionGroup {
    private final int type;

    /**
     * summary() reads this code for a target; a target with no group at all is summed instead.
     */
    public SummaryTypeGroup(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public <T> T accept(DimensionGroupVisitor<T> visitor) {
        // The visitor gets the SummaryTypeGroup overload, so a summary group is never taken for a
        // dimension grouping.
        return visitor.visit(this);
    }
}
