/*
 * Running byte total for one product that several threads may add to at once; LongAdder keeps
 * those updates cheap, and estimatedSize reports their current sum.
 */
package com.solberix.impl.data.slice;

import com.solberix.mem.model.KnownSizeEstimation;

import java.util.concurrent.atomic.LongAdder;

public class MemorySizeWrapper implements KnownSizeEstimation {
    private LongAdder memorySize;


    public MemorySizeWrapper() {
        this.memorySize = new LongAdder();
    }

    public void addMem(long deltaMemorySize) {
        memorySize.add(deltaMemorySize);
    }

    /**
     * Sets the sum back to zero after the memory has been returned.
     */
    public void reset() {
        memorySize.reset();
    }

    @Override
    public long estimatedSize() {
        return memorySize.longValue();
    }
}
