/*
 * Wraps a DataModel and passes every size, value and comparison call to it unchanged. The only
 * thing it adds is the column names given at construction. Names line up with columns by array
 * position, so fieldNames[i] is treated as the name of the delegate's column i.
 */
package com.solberix.spider.common.api.datasource.model;

import com.solberix.api.model.DataModel;
import com.solberix.utils.CompareUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class DefaultPreviewDataModel implements PreviewDataModel {

    private DataModel delegate;
    private String[] fieldNames;

    public DefaultPreviewDataModel(DataModel delegate, String[] fieldNames) {
        this.delegate = delegate;
        this.fieldNames = fieldNames;
    }


    /**
     * The column count comes from the delegate; the length of fieldNames is not checked here.
     */
    @Override
    public int getColumnSize() {
        return delegate.getColumnSize();
    }

    @Override
    public int getRowSize() {
        return delegate.getRowSize();
    }

    /**
     * The argument order is column then two rows, unlike the getters' row then column; both are
     * passed through as they arrive.
     */
    @Override
    public int compareValue(int column, int row1, int row2) {
        return delegate.compareValue(column, row1, row2);
    }

    @Override
    public boolean getBoolean(int row, int column) {
        return delegate.getBoolean(row, column);
    }

    @Override
    public int getInt(int row, int column) {
        return delegate.getInt(row, column);
    }

    @Override
    public long getLong(int row, int column) {
        return delegate.getLong(row, column);
    }

    @Override
    public float getFloat(int row, int column) {
        return delegate.getFloat(row, column);
    }

    @Override
    public double getDouble(int row, int column) {
        return delegate.getDouble(row, column);
    }

    @Override
    public String getString(int row, int column) {
        return delegate.getString(row, column);
    }

    @Override
    public Date getDate(int row, int column) {
        return delegate.getDate(row, column);
    }

    @Override
    public Time getTime(int row, int column) {
        return delegate.getTime(row, column);
    }

    @Override
    public Timestamp getTimestamp(int row, int column) {
        return delegate.getTimestamp(row, column);
    }

    @Override
    public Object getObject(int row, int column) {
        return delegate.getObject(row, column);
    }

    /**
     * Indexes the array directly, so an index outside fieldNames throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public String getColumnName(int column) {
        return fieldNames[column];
    }

    /**
     * Scans linearly and returns the first match, or -1 when there is none; with names
     * {"a","b","a"}, "a" gives 0 and "c" gives -1.
     */
    @Override
    public int getColumnIndex(String columnName) {
        for (int i = 0; i < fieldNames.length; i++) {
            if (CompareUtils.isEqual(fieldNames[i], columnName)) {
                return i;
            }
        }
        return -1;
    }
}
