/*
 * Presents a delegate model's rows through an index array, so row i of this model is delegate row
 * offset[i]. This lets the array reorder, repeat or drop delegate rows. Every getter and
 * compareValue maps rows through realRow and passes the column unchanged. Instances are built only
 * through the static create method.
 */
package com.solberix.impl.datamodel;

import com.solberix.api.model.DataModel;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class RowOffsetDataModel implements DataModel {
    private DataModel delegate;
    /**
     * Stored as given; its length is this model's row count and each entry must be a valid
     * delegate row.
     */
    private int[] offset;

    @Override
    public int getColumnSize() {
        // A null or empty array reports zero columns as well as zero rows, even though realRow
        // then passes rows through unmapped.
        return offset == null || offset.length == 0 ? 0 : delegate.getColumnSize();
    }

    @Override
    public int getRowSize() {
        return offset == null ? 0 : offset.length;
    }

    @Override
    public Object getObject(int row, int column) {
        return delegate.getObject(realRow(row), column);
    }

    @Override
    public boolean getBoolean(int row, int column) {
        return delegate.getBoolean(realRow(row), column);
    }

    @Override
    public int getInt(int row, int column) {
        return delegate.getInt(realRow(row), column);
    }

    @Override
    public long getLong(int row, int column) {
        return delegate.getLong(realRow(row), column);
    }

    @Override
    public float getFloat(int row, int column) {
        return delegate.getFloat(realRow(row), column);
    }

    @Override
    public double getDouble(int row, int column) {
        return delegate.getDouble(realRow(row), column);
    }

    @Override
    public String getString(int row, int column) {
        return delegate.getString(realRow(row), column);
    }

    @Override
    public Date getDate(int row, int column) {
        return delegate.getDate(realRow(row), column);
    }

    @Override
    public Time getTime(int row, int column) {
        return delegate.getTime(realRow(row), column);
    }

    @Override
    public Timestamp getTimestamp(int row, int column) {
        return delegate.getTimestamp(realRow(row), column);
    }

    @Override
    public int compareValue(int column, int row1, int row2) {
        // Both rows are mapped before comparing. Example: with offset {4, 1}, compareValue(c, 0,
        // 1) compares delegate rows 4 and 1.
        return delegate.compareValue(column, realRow(row1), realRow(row2));
    }

    // maps a row of this model to the delegate's row; without offsets the row is used as is
    private int realRow(int offsetRow) {
        return offset == null || offset.length == 0 ? offsetRow : offset[offsetRow];
    }

    private RowOffsetDataModel(DataModel delegate, int[] rowOffset) {
        this.delegate = delegate;
        // The array reference is kept as is, so later changes to it by the caller change the rows
        // this model shows.
        this.offset = rowOffset;
    }

    public static RowOffsetDataModel create(DataModel delegate, int[] rowOffset) {
        return new RowOffsetDataModel(delegate, rowOffset);
    }

}
