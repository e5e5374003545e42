/*
 * Tests whether a memory size in bytes meets some condition.
 */
package com.solberix.mem;

public interface MemCondition {

    boolean checkCondition(long size);

}
