package com.solberix.spider.common.api.structure.value.parser;

import java.util.Calendar;

/**
 * A span between two dates: from the left edge of the start to the right edge of the end. The
 * offset is the relative date the span was made from, if any.
 */
public class DoubleDateSlotContainer implements DateSlotValue {
    private final SingleDateSlotValue start;
    private final SingleDateSlotValue end;
    private final DynamicDateValue offset;

    public DoubleDateSlotContainer(SingleDateSlotValue start, SingleDateSlotValue end, DynamicDateValue offset) {
        this.start = start;
        this.end = end;
        this.offset = offset;
    }

    public SingleDateSlotValue getStart() {
        return start;
    }

    public SingleDateSlotValue getEnd() {
        return end;
    }

    public DynamicDateValue getOffset() {
        return offset;
    }

    @Override
    public Calendar getLeft() {
        // Each side may be open by itself: a null start gives a null left edge even when the end
        // is set.
        return start == null ? null : start.getLeft();
    }

    @Override
    public Calendar getRight() {
        // The end's right edge is used, so an end slot of a month covers the whole month.
        return end == null ? null : end.getRight();
    }
}
