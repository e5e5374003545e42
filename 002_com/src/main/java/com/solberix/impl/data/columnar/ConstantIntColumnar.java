/*
 * Models a column of rowSize rows that all hold the same int, with no per-row storage, so each
 * getter ignores its row argument. getDouble, getLong and getFloat return a fixed constant of
 * their type when NullUtils flags the value as null and otherwise widen it. The string and object
 * views use Constants.Null for that case. Boolean and date-time views throw
 * IncorrectTypeException.
 */
package com.solberix.impl.data.columnar;

import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.constant.Constants;
import com.solberix.exception.IncorrectTypeException;
import com.solberix.utils.data.NullUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class ConstantIntColumnar implements BaseColumnar {
    private int rowSize;
    private int value;

    private ConstantIntColumnar(int rowSize, int value) {
        this.rowSize = rowSize;
        this.value = value;
    }

    public static ConstantIntColumnar create(int value, int rowSize) {
        return new ConstantIntColumnar(rowSize, value);
    }

    @Override
    public boolean getBoolean(int row) {
        throw new IncorrectTypeException();
    }

    @Override
    public int getInt(int row) {
        // Returned without a null check, so a null int reaches the caller as the raw int itself.
        return value;
    }

    @Override
    public double getDouble(int row) {
        if (NullUtils.isNull(value)) {
            return -1.7976931348623157E308;
        }
        return value;
    }

    @Override
    public long getLong(int row) {
        if (NullUtils.isNull(value)) {
            return -9223372036854775801L;
        }
        // Widening to long is exact for every int.
        return value;
    }

    @Override
    public float getFloat(int row) {
        if (NullUtils.isNull(value)) {
            return -3.4028235E38F;
        }
        // Floats hold only 24 significant bits, so large ints round: 16777217 becomes 16777216.0.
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
        // Rows cannot differ, so the result is 0 for any pair.
        return 0;
    }
}
