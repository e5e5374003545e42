/*
 * Keeps the bounds of a block of cells apart from any sheet, so a merge can be described first and
 * applied to a sheet later.
 */
package com.solberix.dashboard.impl.service.export.creator.api;

import com.fr.third.v2.org.apache.poi.ss.util.CellRangeAddress;

/**
 * A rectangle of cells of an exported table (rows and columns inclusive), e.g. to merge.
 */
public class TableRangeAddress {
    private final int firstRow;
    private final int lastRow;
    private final int firstCol;
    private final int lastCol;

    public TableRangeAddress(int firstRow, int lastRow, int firstCol, int lastCol) {
        this.firstRow = firstRow;
        this.lastRow = lastRow;
        this.firstCol = firstCol;
        this.lastCol = lastCol;
    }

    public int getFirstRow() {
        return firstRow;
    }

    public int getLastRow() {
        return lastRow;
    }

    public int getFirstCol() {
        return firstCol;
    }

    public int getLastCol() {
        return lastCol;
    }

    /**
     * Both this library range and the constructor take rows first, then columns, so the fields
     * pass straight through; a single cell has equal first and last row and equal first and last
     * column.
     */
    public CellRangeAddress toCellRangeAddress() {
        return new CellRangeAddress(firstRow, lastRow, firstCol, lastCol);
    }
}
