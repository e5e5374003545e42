/*
 * Wraps the data model of one page of detail rows and adds the row count of the whole result, for
 * paging. Every DataModel method passes straight to the wrapped page with the same arguments, so
 * row indexes are positions within the page, from 0, not within the whole result; only getTotalRow
 * reports the larger figure.
 */
package com.solberix.impl.bicriteria.page;

import com.solberix.api.model.DataModel;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * The rows of one page of a detail result, which also knows how many rows the whole result has.
 */
public class DetailDataModel implements DataModel {
    private final DataModel page;
    /**
     * Rows in the whole result, while getRowSize gives the rows of this page only. Example: 95
     * rows in pages of 20, page 5: getTotalRow is 95 and getRowSize is 15.
     */
    private final int totalRow;

    public DetailDataModel(DataModel page, int totalRow) {
        this.page = page;
        this.totalRow = totalRow;
    }

    public int getTotalRow() {
        return totalRow;
    }

    @Override
    public int getColumnSize() {
        return page.getColumnSize();
    }

    @Override
    public int getRowSize() {
        return page.getRowSize();
    }

    @Override
    public int compareValue(int columnIndex, int row1, int row2) {
        // Compares two rows of the page in one column; the sign follows whatever the page returns.
        return page.compareValue(columnIndex, row1, row2);
    }

    @Override
    public boolean getBoolean(int rowIndex, int columnIndex) {
        return page.getBoolean(rowIndex, columnIndex);
    }

    @Override
    public int getInt(int rowIndex, int columnIndex) {
        return page.getInt(rowIndex, columnIndex);
    }

    @Override
    public long getLong(int rowIndex, int columnIndex) {
        return page.getLong(rowIndex, columnIndex);
    }

    @Override
    public float getFloat(int rowIndex, int columnIndex) {
        return page.getFloat(rowIndex, columnIndex);
    }

    @Override
    public double getDouble(int rowIndex, int columnIndex) {
        return page.getDouble(rowIndex, columnIndex);
    }

    @Override
    public String getString(int rowIndex, int columnIndex) {
        return page.getString(rowIndex, columnIndex);
    }

    @Override
    public Date getDate(int rowIndex, int columnIndex) {
        return page.getDate(rowIndex, columnIndex);
    }

    @Override
    public Time getTime(int rowIndex, int columnIndex) {
        return page.getTime(rowIndex, columnIndex);
    }

    @Override
    public Timestamp getTimestamp(int rowIndex, int columnIndex) {
        return page.getTimestamp(rowIndex, columnIndex);
    }

    @Override
    public Object getObject(int rowIndex, int columnIndex) {
        return page.getObject(rowIndex, columnIndex);
    }

    @Override
    public boolean isNull(int rowIndex, int columnIndex) {
        return page.isNull(rowIndex, columnIndex);
    }
}
