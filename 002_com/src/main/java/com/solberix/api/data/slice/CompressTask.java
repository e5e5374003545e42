/*
 * Receives slices one at a time through a single addSlice method.
 */
package com.solberix.api.data.slice;

public interface CompressTask {
    void addSlice(Slice slice);
}
