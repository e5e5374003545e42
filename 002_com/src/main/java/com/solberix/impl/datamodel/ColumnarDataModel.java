/*
 * Adapts an array of BaseColumnar columns to the row-and-column DataModel interface. Each accessor
 * picks the columnar at the column index and asks it for the row, so a read costs one array lookup
 * plus the columnar's own access. The row count is taken from the first columnar alone.
 */
package com.solberix.impl.datamodel;

import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.api.model.DataModel;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Arrays;

public class ColumnarDataModel implements DataModel {
    /**
     * One entry per column in column order; a null array reads as zero columns and zero rows.
     */
    private BaseColumnar[] columnars;

    private ColumnarDataModel(BaseColumnar[] columnars) {
        this.columnars = columnars;
    }

    public static ColumnarDataModel create(BaseColumnar[] columnars) {
        return new ColumnarDataModel(columnars);
    }

    public BaseColumnar[] getColumnars() {
        if (null != columnars) {
            // Returns a shallow copy, so callers cannot replace entries in the model's array,
            // though the columnar objects themselves are shared.
            return Arrays.copyOf(columnars, columnars.length);
        }
        return null;
    }

    @Override
    public int getColumnSize() {
        return columnars == null ? 0 : columnars.length;
    }

    @Override
    public int getRowSize() {
        // Null or empty arrays give 0 rows; otherwise the first column's size is reported, e.g.
        // three columns of 5 entries report 5 rows.
        return columnars == null ? 0 : (columnars.length == 0 ? 0 : columnars[0].size());
    }

    @Override
    public int compareValue(int column, int row1, int row2) {
        // Ordering of the two rows is left to the column's own compare.
        return columnars[column].compare(row1, row2);
    }

    @Override
    public Object getObject(int row, int column) {
        return columnars[column].getObject(row);
    }

    @Override
    public boolean getBoolean(int row, int column) {
        return columnars[column].getBoolean(row);
    }

    @Override
    public int getInt(int row, int column) {
        return columnars[column].getInt(row);
    }

    @Override
    public long getLong(int row, int column) {
        return columnars[column].getLong(row);
    }

    @Override
    public float getFloat(int row, int column) {
        return columnars[column].getFloat(row);
    }

    @Override
    public double getDouble(int row, int column) {
        return columnars[column].getDouble(row);
    }

    @Override
    public String getString(int row, int column) {
        return columnars[column].getString(row);
    }

    @Override
    public Date getDate(int row, int column) {
        return columnars[column].getDate(row);
    }

    @Override
    public Time getTime(int row, int column) {
        return columnars[column].getTime(row);
    }

    @Override
    public Timestamp getTimestamp(int row, int column) {
        return columnars[column].getTimestamp(row);
    }

}
