/*
 * Keeps a column of primitive booleans in a growable BooleanList and serves each row through the
 * BaseColumnar getters. Only the boolean, string and object views work; every numeric and
 * date-time getter throws IncorrectTypeException. Rows are appended with addBoolean or overwritten
 * by index with setBoolean. compare orders two rows by their boxed values through CompareUtils.
 */
package com.solberix.impl.data.columnar;

import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.base.list.BooleanList;
import com.solberix.exception.IncorrectTypeException;
import com.solberix.utils.CommonUtils;
import com.solberix.utils.CompareUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class BooleanColumnar implements BaseColumnar {
    private BooleanList values;

    private BooleanColumnar(BooleanList values) {
        this.values = values;
    }

    public void addBoolean(boolean value) {
        values.add(value);
    }

    public void setBoolean(int index, boolean value) {
        values.set(index, value);
    }

    public static BooleanColumnar create(BooleanList values) {
        return new BooleanColumnar(values);
    }

    /**
     * Wraps a primitive array of capacity entries built by CommonUtils instead of starting empty,
     * the same pattern as IntColumnar.empty, so rows are meant to be written by index with
     * setBoolean.
     */
    public static BooleanColumnar empty(int capacity) {
        return new BooleanColumnar(BooleanList.asList(CommonUtils.initPrimitiveBooleanArray(capacity)));
    }

    public static BooleanColumnar create() {
        return new BooleanColumnar(new BooleanList());
    }

    @Override
    public boolean getBoolean(int row) {
        return values.get(row);
    }

    @Override
    public int getInt(int row) {
        throw new IncorrectTypeException();
    }

    @Override
    public double getDouble(int row) {
        throw new IncorrectTypeException();

    }

    @Override
    public long getLong(int row) {
        throw new IncorrectTypeException();

    }

    @Override
    public float getFloat(int row) {
        throw new IncorrectTypeException();

    }

    @Override
    public String getString(int row) {
        // Booleans carry no null check here, so the result is always "true" or "false".
        return String.valueOf(values.get(row));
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
        // The primitive is autoboxed, so callers receive a Boolean.
        return values.get(row);
    }

    @Override
    public int size() {
        // A null list, which create(values) can be given, reports zero rows instead of failing.
        return values == null ? 0 : values.size();
    }

    @Override
    public int compare(int row1, int row2) {
        return CompareUtils.compare(Boolean.valueOf(values.get(row1)), Boolean.valueOf(values.get(row2)));
    }
}
