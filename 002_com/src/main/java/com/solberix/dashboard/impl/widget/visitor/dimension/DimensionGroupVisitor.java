/*
 * Declares one callback per grouping class of a dimension or target: custom string groups, number
 * intervals, id, type and summary groupings, and NoGroup. A new grouping class needs a method here
 * and in every implementing visitor.
 */
package com.solberix.dashboard.impl.widget.visitor.dimension;

import com.solberix.dashboard.impl.widget.dimension.group.DimensionIdGroup;
import com.solberix.dashboard.impl.widget.dimension.group.DimensionTypeGroup;
import com.solberix.dashboard.impl.widget.dimension.group.NoGroup;
import com.solberix.dashboard.impl.widget.dimension.group.SummaryTypeGroup;
import com.solberix.dashboard.impl.widget.dimension.group.number.NumberDimensionIntervalGroup;
import com.solberix.dashboard.impl.widget.dimension.group.string.StringDimensionCustomGroup;

/**
 * One visit per kind of grouping a dimension or target carries.
 */
public interface DimensionGroupVisitor<T> {
    T visit(StringDimensionCustomGroup group);

    T visit(DimensionIdGroup group);

    T visit(DimensionTypeGroup group);

    T visit(NoGroup noGroup);

    T visit(NumberDimensionIntervalGroup group);

    T visit(SummaryTypeGroup group);
}
