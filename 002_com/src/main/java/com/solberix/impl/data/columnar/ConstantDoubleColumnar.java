/*
 * Represents a column in which each of rowSize rows holds the same double, so nothing is stored
 * per row and the row argument of each getter is ignored. getInt, getLong and getFloat cast the
 * value, but when NullUtils reports it as null they return a fixed constant of the target type
 * instead of a cast. The string and object views return the shared null values from
 * Constants.Null. Boolean and date-time views throw IncorrectTypeException.
 */
package com.solberix.impl.data.columnar;

import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.constant.Constants;
import com.solberix.exception.IncorrectTypeException;
import com.solberix.utils.data.NullUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class ConstantDoubleColumnar implements BaseColumnar {
    private int rowSize;
    private double value;

    private ConstantDoubleColumnar(int rowSize, double value) {
        this.rowSize = rowSize;
        this.value = value;
    }

    public static ConstantDoubleColumnar create(double value, int rowSize) {
        return new ConstantDoubleColumnar(rowSize, value);
    }

    @Override
    public boolean getBoolean(int row) {
        throw new IncorrectTypeException();
    }

    @Override
    public int getInt(int row) {
        if (NullUtils.isNull(value)) {
            return -2147483641;
        }
        // The cast truncates toward zero, so 7.9 gives 7 and -7.9 gives -7.
        return (int) value;
    }

    @Override
    public double getDouble(int row) {
        // Returned as stored with no null check, so a null value reaches the caller unchanged.
        return value;
    }

    @Override
    public long getLong(int row) {
        if (NullUtils.isNull(value)) {
            return -9223372036854775801L;
        }
        return (long) value;
    }

    @Override
    public float getFloat(int row) {
        if (NullUtils.isNull(value)) {
            return -3.4028235E38F;
        }
        return (float) value;
    }

    @Override
    public String getString(int row) {
        if (NullUtils.isNull(value)) {
            return Constants.Null.STRING;
        }
        return String.valueOf(value);
    }

    @Override
    public Date getDate(int row) {
        throw new IncorrectTypeException();

    }

    @Override
    public Time getTime(int row) {
        throw new IncorrectTypeException();

    }

    @Override
    public Timestamp getTimestamp(int row) {
        throw new IncorrectTypeException();

    }

    @Override
    public Object getObject(int row) {
        if (NullUtils.isNull(value)) {
            return Constants.Null.OBJECT;
        }
        return value;
    }

    @Override
    public int size() {
        return rowSize;
    }

    @Override
    public int compare(int row1, int row2) {
        // All rows share one value, so any two rows compare as equal.
        return 0;
    }
}
