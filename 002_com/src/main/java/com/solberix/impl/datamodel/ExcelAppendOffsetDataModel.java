/*
 * Maps a target column layout onto a delegate DataModel in which some target columns may not
 * exist. offset[i] gives the delegate column for column i, or a negative value for a missing one,
 * which returns a fixed placeholder per type without touching the delegate. Rows pass through
 * unchanged; a null offset gives zero columns and a null delegate zero rows. For example offset
 * {1, -1, 0} shows delegate column 1, then a placeholder column, then delegate column 0.
 */
package com.solberix.impl.datamodel;

import com.solberix.api.model.DataModel;
import com.solberix.constant.Constants;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class ExcelAppendOffsetDataModel implements DataModel {
    private DataModel delegate;
    // A negative offset marks a column the delegate lacks; getters then return the null placeholder value.
    private int[] offset;

    private ExcelAppendOffsetDataModel(DataModel delegate, int[] offset) {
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
        if (offset[column] < 0) {
            // Missing columns yield null for objects, while the typed getters below return their
            // own placeholders.
            return null;
        }
        return delegate.getObject(row, offset[column]);
    }

    @Override
    public boolean getBoolean(int row, int column) {
        if (offset[column] < 0) {
            return false;
        }
        return delegate.getBoolean(row, offset[column]);
    }

    @Override
    public int getInt(int row, int column) {
        if (offset[column] < 0) {
            // The int placeholder is Integer.MIN_VALUE + 7, which is -2147483641, not zero.
            return Integer.MIN_VALUE + 7;
        }
        return delegate.getInt(row, offset[column]);
    }

    @Override
    public long getLong(int row, int column) {
        if (offset[column] < 0) {
            // The long placeholder is Long.MIN_VALUE + 7, which is -9223372036854775801.
            return Long.MIN_VALUE + 7;
        }
        return delegate.getLong(row, offset[column]);
    }

    @Override
    public float getFloat(int row, int column) {
        if (offset[column] < 0) {
            // Floats and doubles use the most negative finite value, not zero or NaN.
            return -Float.MAX_VALUE;
        }
        return delegate.getFloat(row, offset[column]);
    }

    @Override
    public double getDouble(int row, int column) {
        if (offset[column] < 0) {
            return -Double.MAX_VALUE;
        }
        return delegate.getDouble(row, offset[column]);
    }

    @Override
    public String getString(int row, int column) {
        if (offset[column] < 0) {
            // String, date, time and timestamp placeholders are the shared Constants.Null values.
            return Constants.Null.STRING;
        }
        return delegate.getString(row, offset[column]);
    }

    @Override
    public Date getDate(int row, int column) {
        if (offset[column] < 0) {
            return Constants.Null.DATE;
        }
        return delegate.getDate(row, offset[column]);
    }

    @Override
    public Time getTime(int row, int column) {
        if (offset[column] < 0) {
            return Constants.Null.TIME;
        }
        return delegate.getTime(row, offset[column]);
    }

    @Override
    public Timestamp getTimestamp(int row, int column) {
        if (offset[column] < 0) {
            return Constants.Null.TIMESTAMP;
        }
        return delegate.getTimestamp(row, offset[column]);
    }

    @Override
    public int compareValue(int column, int row1, int row2) {
        // A missing column holds the same placeholder in every row, so its rows compare equal.
        if (offset[column] < 0) {
            return 0;
        }
        return delegate.compareValue(offset[column], row1, row2);
    }

    /**
     * The offset array is kept by reference, so changing it after creation changes which columns
     * are missing.
     */
    public static ExcelAppendOffsetDataModel create(DataModel dataModel, int[] offset) {
        return new ExcelAppendOffsetDataModel(dataModel, offset);
    }

}
