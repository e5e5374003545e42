/*
 * Charges a fixed 20 memory units per grid cell, so 3 rows by 4 columns gives 240.
 */
package com.solberix.mem.model;

public class SimpleEstimate implements Estimate {
    private final long MEM_UNIT = 20;
    private int row;
    private int col;

    public SimpleEstimate(int row, int col) {
        this.row = row;
        this.col = col;
    }

    @Override
    public long getMemoryUnit() {
        return MEM_UNIT * row * col;
    }
}
