/*
 * Keeps a column of primitive doubles in a DoubleList and serves each row through the int, long,
 * float, double, string and object getters. Before converting, getInt, getLong, getFloat,
 * getString and getObject test the row with NullUtils. A null double maps to a fixed constant for
 * the numeric targets and to the Constants.Null values for string and object, while getDouble
 * returns the stored value untouched. Rows are appended with addDouble or set by index. Boolean
 * and date-time getters throw IncorrectTypeException, and compare orders rows by their boxed
 * values through CompareUtils.
 */
package com.solberix.impl.data.columnar;

import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.base.list.DoubleList;
import com.solberix.constant.Constants;
import com.solberix.exception.IncorrectTypeException;
import com.solberix.utils.CommonUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.data.NullUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class DoubleColumnar implements BaseColumnar {
    private DoubleList values;

    private DoubleColumnar(DoubleList values) {
        this.values = values;
    }

    public void addDouble(double value) {
        values.add(value);
    }

    public void setDouble(int index, double value) {
        values.set(index, value);
    }


    public static DoubleColumnar create(DoubleList values) {
        return new DoubleColumnar(values);
    }

    public static DoubleColumnar create() {
        return new DoubleColumnar(new DoubleList());
    }

    public static DoubleColumnar empty(int capacity) {
        // Like IntColumnar.empty, wraps a CommonUtils array of capacity entries, so rows are meant
        // to be filled with setDouble.
        return new DoubleColumnar(DoubleList.asList(CommonUtils.initPrimitiveDoubleArray(capacity)));
    }

    @Override
    public boolean getBoolean(int row) {
        throw new IncorrectTypeException();
    }

    @Override
    public int getInt(int row) {
        double d = values.get(row);
        if (NullUtils.isNull(d)) {
            return -2147483641;
        }
        // The cast truncates toward zero, so 3.9 gives 3 and -3.9 gives -3, and values beyond the
        // int range saturate at its limits.
        return (int) d;
    }

    @Override
    public double getDouble(int row) {
        return values.get(row);
    }

    @Override
    public long getLong(int row) {
        double d = values.get(row);
        if (NullUtils.isNull(d)) {
            return -9223372036854775801L;
        }
        return (long) d;
    }

    @Override
    public float getFloat(int row) {

        double d = values.get(row);
        if (NullUtils.isNull(d)) {
            return -3.4028235E38F;
        }
        // Narrowing can lose precision, so 0.1 becomes the nearest float, 0.1f.
        return (float) d;
    }

    @Override
    public String getString(int row) {
        double d = values.get(row);
        if (NullUtils.isNull(d)) {
            return Constants.Null.STRING;
        }
        return String.valueOf(d);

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
        double d = values.get(row);
        if (NullUtils.isNull(d)) {
            return Constants.Null.OBJECT;
        }
        return d;
    }

    @Override
    public int size() {
        // A null list, which create(values) can be given, reports zero rows instead of failing.
        return values == null ? 0 : values.size();
    }

    @Override
    public int compare(int row1, int row2) {
        return CompareUtils.compare(Double.valueOf(values.get(row1)), Double.valueOf(values.get(row2)));
    }
}
