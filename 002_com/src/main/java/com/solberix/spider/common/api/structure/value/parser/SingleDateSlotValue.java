package com.solberix.spider.common.api.structure.value.parser;

import java.util.Calendar;

/**
 * One period of time (a year, a month, a day ...) around a point in time.
 */
public class SingleDateSlotValue implements DateSlotValue {
    private final Calendar time;
    private final DateGroup minGroup;
    private final boolean legal;

    public SingleDateSlotValue(Calendar time, DateGroup minGroup, boolean legal) {
        this.time = time;
        this.minGroup = minGroup;
        this.legal = legal;
    }

    /**
     * The point in time the value stands for; null for no value.
     */
    public Calendar getTime() {
        // A copy is returned, so a caller that changes it cannot move this value's time.
        return time == null ? null : (Calendar) time.clone();
    }

    /**
     * The finest unit the value was given in, the unit the slot spans.
     */
    public DateGroup getMinGroup() {
        return minGroup;
    }

    public boolean isLegalValue() {
        return legal;
    }

    /**
     * The number of the given unit at the value's time, null for no value or no unit.
     */
    public Object getGroupValue(DateGroup group) {
        return time == null || group == null ? null : group.valueOf(time);
    }

    @Override
    public Calendar getLeft() {
        // The slot bounds come from minGroup at this time. With no time or no unit there is no
        // slot, and both bounds are null.
        return time == null || minGroup == null ? null : minGroup.start(time);
    }

    @Override
    public Calendar getRight() {
        return time == null || minGroup == null ? null : minGroup.end(time);
    }
}
