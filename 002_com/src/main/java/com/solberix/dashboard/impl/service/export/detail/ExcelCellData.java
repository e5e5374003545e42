package com.solberix.dashboard.impl.service.export.detail;

/**
 * A value to write into an exported cell with its Excel number format, and where it goes: row,
 * column and the cell type (see ExcelColumnType) that decides its style.
 */
public class ExcelCellData {
    /**
     * Excel's name for its default number format.
     */
    public static final String GENERAL = "General";

    private Object value;
    private String format;
    private int rowIndex;
    private int colIndex;
    /**
     * Holds an ExcelColumnType value; the default 0 is EVEN's.
     */
    private int cellType;

    /**
     * For filling by setters. The format stays null here, unlike with createCellData.
     */
    public ExcelCellData() {
    }

    public ExcelCellData(Object value, String format) {
        this.value = value;
        this.format = format;
    }

    /**
     * A null format becomes General, so data built here always has a format.
     */
    public static ExcelCellData createCellData(Object value, String format) {
        return new ExcelCellData(value, format == null ? GENERAL : format);
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public int getColIndex() {
        return colIndex;
    }

    public void setColIndex(int colIndex) {
        this.colIndex = colIndex;
    }

    public int getCellType() {
        return cellType;
    }

    public void setCellType(int cellType) {
        this.cellType = cellType;
    }
}
