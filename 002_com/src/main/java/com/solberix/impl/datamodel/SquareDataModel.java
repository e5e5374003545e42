/*
 * Wraps a delegate model and passes numeric and boolean values of flagged columns through
 * MathUtils.power2 before returning them. Unflagged columns, and the String, Date, Time and
 * Timestamp getters, read straight from the delegate. indexes and types are both indexed by
 * column, and types tells compareValue and getObject which typed getter a flagged column goes
 * through. Row and column counts are the delegate's.
 */
package com.solberix.impl.datamodel;

import com.solberix.api.model.DataModel;
import com.solberix.constant.Type;
import com.solberix.utils.MathUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Squares the numeric values of the columns flagged in indexes.
 */
public class SquareDataModel implements DataModel {

    private DataModel delegate;
    /**
     * One flag per column; it must cover every column number that is read.
     */
    private boolean[] indexes;
    /**
     * Column types, consulted only for flagged columns in compareValue and getObject.
     */
    private Type[] types;

    public SquareDataModel(DataModel delegate, boolean[] indexes, Type[] types) {
        this.delegate = delegate;
        this.indexes = indexes;
        this.types = types;
    }

    @Override
    public int getColumnSize() {
        return delegate.getColumnSize();
    }

    @Override
    public int getRowSize() {
        return delegate.getRowSize();
    }

    @Override
    public int compareValue(int column, int row1, int row2) {
        // Flagged numeric columns compare the squared values; other columns use the delegate's order.
        if (isSquare(column)) {
            // Comparing squared values can reorder rows: Int values -3 and 2 become 9 and 4, so -3
            // now sorts after 2. A flagged Bool or non-numeric type falls through to the
            // delegate's order.
            switch (types[column]) {
                case Int:
                    return Integer.compare(getInt(row1, column), getInt(row2, column));
                case Long:
                    return Long.compare(getLong(row1, column), getLong(row2, column));
                case Float:
                    return Float.compare(getFloat(row1, column), getFloat(row2, column));
                case Double:
                    return Double.compare(getDouble(row1, column), getDouble(row2, column));
                default:
                    break;
            }
        }
        return delegate.compareValue(column, row1, row2);
    }

    @Override
    public boolean getBoolean(int row, int column) {
        boolean data = delegate.getBoolean(row, column);
        if (isSquare(column)) {
            // Flagged boolean columns also go through MathUtils.power2, using its boolean form.
            return MathUtils.power2(data);
        }
        return data;
    }

    @Override
    public int getInt(int row, int column) {
        int data = delegate.getInt(row, column);
        if (isSquare(column)) {
            return MathUtils.power2(data);
        }
        return data;
    }

    @Override
    public long getLong(int row, int column) {
        long data = delegate.getLong(row, column);
        if (isSquare(column)) {
            return MathUtils.power2(data);
        }
        return data;
    }

    @Override
    public float getFloat(int row, int column) {
        float data = delegate.getFloat(row, column);
        if (isSquare(column)) {
            return MathUtils.power2(data);
        }
        return data;
    }

    @Override
    public double getDouble(int row, int column) {
        double data = delegate.getDouble(row, column);
        if (isSquare(column)) {
            return MathUtils.power2(data);
        }
        return data;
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
        Object data = delegate.getObject(row, column);
        if (isSquare(column)) {
            // For flagged columns the typed value from realDate replaces the delegate's object, so
            // getObject agrees with the typed getters.
            return realDate(row, column);
        }
        return data;
    }

    // reads the value through the typed getter of the column so that squaring applies
    private Object realDate(int row, int column) {
        Type type = types[column];
        // Only Bool, Int, Long, Float and Double give values that differ from the delegate here,
        // because this class's Date, Time, Timestamp and String getters pass through unchanged.
        // Any other type returns the delegate's object.
        switch (type) {
            case Bool:
                return getBoolean(row, column);
            case Int:
                return getInt(row, column);
            case Long:
                return getLong(row, column);
            case Float:
                return getFloat(row, column);
            case Double:
                return getDouble(row, column);
            case Date:
                return getDate(row, column);
            case Time:
                return getTime(row, column);
            case Timestamp:
                return getTimestamp(row, column);
            case String:
                return getString(row, column);
            default:
                return delegate.getObject(row, column);
        }
    }

    private boolean isSquare(int column) {
        return indexes[column];
    }

}
