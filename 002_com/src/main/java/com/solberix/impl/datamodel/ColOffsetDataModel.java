/*
 * Presents a reordered or narrowed view of another DataModel without copying data. Each column
 * index is mapped through offset to the delegate's column while row indexes pass through
 * unchanged, so offset {2, 0} shows delegate column 2 as column 0 and delegate column 0 as column
 * 1. A null offset reports zero columns and a null delegate zero rows.
 */
package com.solberix.impl.datamodel;

import com.solberix.api.model.DataModel;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class ColOffsetDataModel implements DataModel {
    private DataModel delegate;
    /**
     * offset[i] is the delegate column shown at column i; its length is the column count and each
     * entry must be a valid delegate column.
     */
    private int[] offset;

    private ColOffsetDataModel(DataModel delegate, int[] offset) {
        this.delegate = delegate;
        this.offset = offset;
    }

    @Override
    public int getColumnSize() {
        return offset == null ? 0 : offset.length;
    }

    @Override
    public int getRowSize() {
        return delegate == null ? 0 : delegate.getRowSize();
    }

    @Override
    public Object getObject(int row, int column) {
        // A column index outside offset throws ArrayIndexOutOfBoundsException before the delegate
        // is reached.
        return delegate.getObject(row, offset[column]);
    }

    @Override
    public boolean getBoolean(int row, int column) {
        return delegate.getBoolean(row, offset[column]);
    }

    @Override
    public int getInt(int row, int column) {
        return delegate.getInt(row, offset[column]);
    }

    @Override
    public long getLong(int row, int column) {
        return delegate.getLong(row, offset[column]);
    }

    @Override
    public float getFloat(int row, int column) {
        return delegate.getFloat(row, offset[column]);
    }

    @Override
    public double getDouble(int row, int column) {
        return delegate.getDouble(row, offset[column]);
    }

    @Override
    public String getString(int row, int column) {
        return delegate.getString(row, offset[column]);
    }

    @Override
    public Date getDate(int row, int column) {
        return delegate.getDate(row, offset[column]);
    }

    @Override
    public Time getTime(int row, int column) {
        return delegate.getTime(row, offset[column]);
    }

    @Override
    public Timestamp getTimestamp(int row, int column) {
        return delegate.getTimestamp(row, offset[column]);
    }

    @Override
    public int compareValue(int column, int row1, int row2) {
        // Only the column is remapped; both row indexes go to the delegate as given.
        return delegate.compareValue(offset[column], row1, row2);
    }

    /**
     * The offset array is stored by reference, so changing it after creation changes the view.
     */
    public static ColOffsetDataModel create(DataModel dataModel, int[] offset) {
        return new ColOffsetDataModel(dataModel, offset);
    }
}
