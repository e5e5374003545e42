/*
 * Extracts a value from a dimension group only when it is a DimensionTypeGroup, by applying the
 * function given at construction. Every other group kind listed here yields an empty Optional, so
 * callers can tell from the result whether the group was the handled kind.
 */
package com.solberix.dashboard.impl.widget.visitor;

import com.solberix.dashboard.impl.widget.dimension.group.DimensionIdGroup;
import com.solberix.dashboard.impl.widget.dimension.group.DimensionTypeGroup;
import com.solberix.dashboard.impl.widget.dimension.group.NoGroup;
import com.solberix.dashboard.impl.widget.dimension.group.SummaryTypeGroup;
import com.solberix.dashboard.impl.widget.dimension.group.number.NumberDimensionIntervalGroup;
import com.solberix.dashboard.impl.widget.dimension.group.string.StringDimensionCustomGroup;
import com.solberix.dashboard.impl.widget.visitor.dimension.DimensionGroupVisitor;

import java.util.Optional;
import java.util.function.Function;

public class DateDimensionGroupProcessVisitor<T> implements DimensionGroupVisitor<Optional<T>> {
    /**
     * Applied only in visit(DimensionTypeGroup). Its result must be non-null, because Optional.of
     * throws NullPointerException on null.
     */
    private Function<DimensionTypeGroup, T> function;

    public DateDimensionGroupProcessVisitor(Function<DimensionTypeGroup, T> function) {
        this.function = function;
    }

    /**
     * String custom, id, no-group, number interval and summary type groups all produce no value.
     */
    @Override
    public Optional<T> visit(StringDimensionCustomGroup visitor) {

        return Optional.empty();
    }

    @Override
    public Optional<T> visit(DimensionIdGroup visitor) {
        return Optional.empty();
    }

    @Override
    public Optional<T> visit(DimensionTypeGroup visitor) {
        return Optional.of(function.apply(visitor));
    }

    @Override
    public Optional<T> visit(NoGroup noGroup) {
        return Optional.empty();
    }

    @Override
    public Optional<T> visit(NumberDimensionIntervalGroup visitor) {
        return Optional.empty();
    }

    @Override
    public Optional<T> visit(SummaryTypeGroup visitor) {
        return Optional.empty();
    }


}
