/*
 * Describes a column whose rowSize rows all share one long, stored once, with the row index
 * ignored by every getter. getInt, getDouble and getFloat map a value that NullUtils reports as
 * null to a fixed constant of their type and otherwise cast or widen it. String and object views
 * use Constants.Null in that case. Boolean and date-time views throw IncorrectTypeException.
 */
package com.solberix.impl.data.columnar;

import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.constant.Constants;
import com.solberix.exception.IncorrectTypeException;
import com.solberix.utils.data.NullUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class ConstantLongColumnar implements BaseColumnar {
    private int rowSize;
    private long value;

    private ConstantLongColumnar(int rowSize, long value) {
        this.rowSize = rowSize;
        this.value = value;
    }

    public static ConstantLongColumnar create(long value, int rowSize) {
        return new ConstantLongColumnar(rowSize, value);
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
        // The int cast keeps only the low 32 bits, so 4294967297L becomes 1.
        return (int) value;
    }

    @Override
    public double getDouble(int row) {
        if (NullUtils.isNull(value)) {
            return -1.7976931348623157E308;
        }
        // Doubles hold 53 significant bits, so 9007199254740993L widens to 9007199254740992.0.
        return value;
    }

    @Override
    public long getLong(int row) {
        // Returned raw, with no null check.
        return value;
    }

    @Override
    public float getFloat(int row) {
        if (NullUtils.isNull(value)) {
            return -3.4028235E38F;
        }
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
        // One shared value means any two rows compare as equal.
        return 0;
    }
}
