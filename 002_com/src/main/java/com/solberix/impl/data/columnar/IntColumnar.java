/*
 * Keeps a column of primitive ints in an IntList and offers each row as int, long, float, double,
 * string or object. The widening getters and the string and object views first test the row with
 * NullUtils. A null int becomes a fixed constant of the target type or a Constants.Null value
 * instead of being widened as a number. getInt returns the raw stored int. Rows are appended with
 * addInt or set by index. Boolean and date-time getters throw IncorrectTypeException, and compare
 * orders rows by their boxed values through CompareUtils.
 */
package com.solberix.impl.data.columnar;

import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.base.list.IntList;
import com.solberix.constant.Constants;
import com.solberix.exception.IncorrectTypeException;
import com.solberix.utils.CommonUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.data.NullUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class IntColumnar implements BaseColumnar {
    private IntList values;

    private IntColumnar(IntList values) {
        this.values = values;
    }

    public void addInt(int value) {
        values.add(value);
    }

    public void setInt(int index, int value) {
        values.set(index, value);
    }


    public static IntColumnar create(IntList values) {
        return new IntColumnar(values);
    }

    public static IntColumnar create() {
        return new IntColumnar(new IntList());
    }

    /**
     * The list wraps an already-sized array filled with the int null marker, so size() is capacity
     * at once, rows are filled with setInt and a row never set reads as null.
     */
    public static IntColumnar empty(int capacity) {
        return new IntColumnar(IntList.asList(CommonUtils.initPrimitiveIntArray(capacity)));
    }

    @Override
    public boolean getBoolean(int row) {
        throw new IncorrectTypeException();
    }

    @Override
    public int getInt(int row) {
        // No null check, so an unset row from empty() comes back as the raw int null marker.
        return values.get(row);
    }

    @Override
    public double getDouble(int row) {
        int i = values.get(row);
        if (NullUtils.isNull(i)) {
            return -1.7976931348623157E308;
        }
        // Widening to double is exact for every int.
        return i;
    }

    @Override
    public long getLong(int row) {
        int i = values.get(row);
        if (NullUtils.isNull(i)) {
            return -9223372036854775801L;
        }
        // Widening to long is exact for every int.
        return i;
    }

    @Override
    public float getFloat(int row) {
        int i = values.get(row);
        if (NullUtils.isNull(i)) {
            return -3.4028235E38F;
        }
        // Floats hold only 24 significant bits, so 16777217 rounds to 16777216.0.
        return i;
    }

    @Override
    public String getString(int row) {
        int i = values.get(row);
        if (NullUtils.isNull(i)) {
            return Constants.Null.STRING;
        }
        return String.valueOf(i);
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
        int i = values.get(row);
        if (NullUtils.isNull(i)) {
            return Constants.Null.OBJECT;
        }
        return i;
    }

    @Override
    public int size() {
        // A null list, which create(values) can be given, reports zero rows instead of failing.
        return values == null ? 0 : values.size();
    }

    @Override
    public int compare(int row1, int row2) {
        return CompareUtils.compare(Integer.valueOf(values.get(row1)), Integer.valueOf(values.get(row2)));
    }
}
