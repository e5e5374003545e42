/*
 * Contract for anything that reports its cost as a count of memory units.
 */
package com.solberix.mem.model;

public interface Estimate {
    long getMemoryUnit();
}
