/*
 * Strategy for measuring one object's memory size; SizeOfEstimator calls the factory-built
 * instance.
 */
package com.solberix.mem.model;

public interface SizeOfEngine {
    long sizeOf(Object value);
}
