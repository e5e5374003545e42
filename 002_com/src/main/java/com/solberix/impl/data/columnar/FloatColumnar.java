/*
 * Keeps a column of primitive floats in a FloatList and offers each row as int, long, float,
 * double, string or object. getInt, getDouble, getLong, getString and getObject first test the row
 * with NullUtils. A null float maps to a fixed constant of the target numeric type or to the
 * Constants.Null values for string and object; getFloat returns the raw stored value. Rows are
 * appended with addFloat or set by index. Boolean and date-time getters throw
 * IncorrectTypeException, and compare orders rows by their boxed values through CompareUtils.
 */
package com.solberix.impl.data.columnar;

import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.base.list.FloatList;
import com.solberix.constant.Constants;
import com.solberix.exception.IncorrectTypeException;
import com.solberix.utils.CommonUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.data.NullUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class FloatColumnar implements BaseColumnar {
    private FloatList values;

    private FloatColumnar(FloatList values) {
        this.values = values;
    }

    public void addFloat(float value) {
        values.add(value);
    }

    public void setFloat(int index, float value) {
        values.set(index, value);
    }


    public static FloatColumnar create(FloatList values) {
        return new FloatColumnar(values);
    }

    public static FloatColumnar create() {
        return new FloatColumnar(new FloatList());
    }

    public static FloatColumnar empty(int capacity) {
        // Follows the IntColumnar.empty pattern: a CommonUtils array of capacity entries is
        // wrapped, and rows are meant to be written with setFloat.
        return new FloatColumnar(FloatList.asList(CommonUtils.initPrimitiveFloatArray(capacity)));
    }

    @Override
    public boolean getBoolean(int row) {
        throw new IncorrectTypeException();
    }

    @Override
    public int getInt(int row) {
        float f = values.get(row);
        if (NullUtils.isNull(f)) {
            return -2147483641;
        }
        // Truncates toward zero, so 2.75f gives 2 and -2.75f gives -2.
        return (int) f;
    }

    @Override
    public double getDouble(int row) {
        float f = values.get(row);
        if (NullUtils.isNull(f)) {
            return -1.7976931348623157E308;
        }
        // Widening to double is exact but exposes the float's binary value, so 0.1f becomes
        // 0.10000000149011612.
        return f;
    }

    @Override
    public long getLong(int row) {
        float f = values.get(row);
        if (NullUtils.isNull(f)) {
            return -9223372036854775801L;
        }
        return (long) f;
    }

    @Override
    public float getFloat(int row) {
        return values.get(row);
    }

    @Override
    public String getString(int row) {
        float f = values.get(row);
        if (NullUtils.isNull(f)) {
            return Constants.Null.STRING;
        }
        return String.valueOf(f);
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
        float f = values.get(row);
        if (NullUtils.isNull(f)) {
            return Constants.Null.OBJECT;
        }
        return f;
    }

    @Override
    public int size() {
        // Treats a null list, reachable through create(values), as an empty column.
        return values == null ? 0 : values.size();
    }

    @Override
    public int compare(int row1, int row2) {
        return CompareUtils.compare(Float.valueOf(values.get(row1)), Float.valueOf(values.get(row2)));
    }
}
