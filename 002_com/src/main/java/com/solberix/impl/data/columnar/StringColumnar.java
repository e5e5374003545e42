/*
 * Keeps a column of strings in a list and serves them through the row accessor interface.
 * getString and getObject return the stored reference unchanged, including null, and all numeric,
 * boolean and date-time reads throw IncorrectTypeException. The list passed to create is used
 * directly, so appends and sets through addString or setString also show up in the caller's list.
 */
package com.solberix.impl.data.columnar;

import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.exception.IncorrectTypeException;
import com.solberix.utils.CompareUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class StringColumnar implements BaseColumnar {
    private List<String> values;

    private StringColumnar(List<String> values) {
        this.values = values;
    }

    public void addString(String value) {
        this.values.add(value);
    }

    public void setString(int index, String value) {
        values.set(index, value);
    }

    public static StringColumnar create(List<String> values) {
        return new StringColumnar(values);
    }

    public static StringColumnar create() {
        return new StringColumnar(new ArrayList<String>());
    }

    public static StringColumnar empty(int size) {
        // This only reserves capacity. size() is 0 until addString is called, and setString on an
        // unfilled index throws.
        return new StringColumnar(new ArrayList<String>(size));
    }

    @Override
    public boolean getBoolean(int row) {
        throw new IncorrectTypeException();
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
        return values.get(row);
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
        return values.get(row);
    }

    @Override
    public int size() {
        // Returns zero for a null list; the other methods would throw on one.
        return values == null ? 0 : values.size();
    }

    @Override
    public int compare(int indexA, int indexB) {
        // Ordering, including where null rows land, comes entirely from CompareUtils.
        return CompareUtils.compare(values.get(indexA), values.get(indexB));
    }
}
