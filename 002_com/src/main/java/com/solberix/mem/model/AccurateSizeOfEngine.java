/*
 * Measures an object's memory footprint by passing it unchanged to RamUsageEstimator.sizeOf.
 */
package com.solberix.mem.model;

public class AccurateSizeOfEngine implements SizeOfEngine {
    @Override
    public long sizeOf(Object value) {
        return RamUsageEstimator.sizeOf(value);
    }
}
