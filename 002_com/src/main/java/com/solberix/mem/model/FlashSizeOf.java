/*
 * Size engine that hands each object to Estimator.estimate and returns its result.
 */
package com.solberix.mem.model;

public class FlashSizeOf implements SizeOfEngine {
    @Override
    public long sizeOf(Object value) {
        return Estimator.estimate(value);
    }
}
