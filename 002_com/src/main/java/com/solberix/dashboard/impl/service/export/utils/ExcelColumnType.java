package com.solberix.dashboard.impl.service.export.utils;

/**
 * The kind of row a cell of an exported table sits in, which decides its style: the header (-2),
 * a sum row (-1), or an even or odd body row.
 */
public enum ExcelColumnType {
    HEAD(-2),
    SUM(-1),
    EVEN(0),
    ODD(1);

    private final int value;

    ExcelColumnType(int value) {
        this.value = value;
    }

    /**
     * The number stored as an ExcelCellData cell type. EVEN's 0 is also that field's default.
     */
    public int getValue() {
        return value;
    }
}
