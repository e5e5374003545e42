/*
 * Holds a row count and a column count fixed at construction and returns them unchanged. No range
 * check is made, so zero or negative values pass through as given.
 */
package com.solberix.exception;

public class RestrictionInfoImpl implements RestrictionInfo {
    private int currentRowSize;
    private int currentColSize;

    public RestrictionInfoImpl(int currentRowSize, int currentColSize) {
        this.currentRowSize = currentRowSize;
        this.currentColSize = currentColSize;
    }


    @Override
    public int currentRowSize() {
        return currentRowSize;
    }

    @Override
    public int currentColSize() {
        return currentColSize;
    }
}
