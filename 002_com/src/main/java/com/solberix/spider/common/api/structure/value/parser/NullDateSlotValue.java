package com.solberix.spider.common.api.structure.value.parser;

/**
 * No date: no time, no edges, and not a legal value.
 */
public class NullDateSlotValue extends SingleDateSlotValue {

    public NullDateSlotValue() {
        // The time and group are null, and false marks the slot as not legal.
        super(null, null, false);
    }
}
