/*
 * Stands for a column of rowSize rows that all hold one float, keeping no per-row data and
 * ignoring the row argument of each getter. getInt, getDouble and getLong test the value with
 * NullUtils first and return a fixed constant of the target type when it is null; otherwise they
 * cast or widen it. Strings and objects fall back to Constants.Null for a null value, and boolean
 * and date-time views throw IncorrectTypeException.
 */
package com.solberix.impl.data.columnar;

import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.constant.Constants;
import com.solberix.exception.IncorrectTypeException;
import com.solberix.utils.data.NullUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class ConstantFloatColumnar implements BaseColumnar {
    private int rowSize;
    private float value;

    private ConstantFloatColumnar(int rowSize, float value) {
        this.rowSize = rowSize;
        this.value = value;
    }

    public static ConstantFloatColumnar create(float value, int rowSize) {
        return new ConstantFloatColumnar(rowSize, value);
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
        // Truncates toward zero, so 2.5f gives 2.
        return (int) value;
    }

    @Override
    public double getDouble(int row) {
        if (NullUtils.isNull(value)) {
            return -1.7976931348623157E308;
        }
        // Widening exposes the float's binary value, so 0.1f becomes 0.10000000149011612.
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
        // Returned as stored, null value included, with no conversion.
        return value;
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
        // A single shared value makes any two rows equal.
        return 0;
    }
}
