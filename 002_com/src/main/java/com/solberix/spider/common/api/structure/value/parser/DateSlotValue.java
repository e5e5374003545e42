package com.solberix.spider.common.api.structure.value.parser;

import java.util.Calendar;

/**
 * A span of time: from its left edge (first instant) to its right edge (last millisecond). An
 * edge is null when the slot has no value.
 */
public interface DateSlotValue {

    Calendar getLeft();

    /**
     * Both edges are inclusive, so the span covers left through right.
     */
    Calendar getRight();
}
