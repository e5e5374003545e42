/*
 * Stores a column of arbitrary objects in a list and exposes them through the row accessor
 * interface. Only string and object reads succeed; every typed primitive or date-time read throws
 * IncorrectTypeException. Rows are appended with addObject or replaced with setObject, and compare
 * hands the two stored objects to CompareUtils.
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

public class ObjectColumnar implements BaseColumnar {
    private List<Object> values;

    private ObjectColumnar(List<Object> values) {
        this.values = values;
    }

    public void addObject(Object value) {
        this.values.add(value);
    }

    public void setObject(int index, Object value) {
        values.set(index, value);
    }

    public static ObjectColumnar create(List<Object> values) {
        return new ObjectColumnar(values);
    }

    public static ObjectColumnar create() {
        return new ObjectColumnar(new ArrayList<Object>());
    }

    public static ObjectColumnar empty(int size) {
        // The argument is only a capacity hint: the list starts with no elements. Rows must be
        // added before setObject can address them, or set throws IndexOutOfBoundsException.
        return new ObjectColumnar(new ArrayList<Object>(size));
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
        // A null slot stays null rather than becoming placeholder text; otherwise the element's
        // own toString decides the result.
        return values.get(row) == null ? null : values.get(row).toString();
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
        // A null backing list is tolerated only here; every other accessor dereferences it.
        return values == null ? 0 : values.size();
    }

    @Override
    public int compare(int indexA, int indexB) {
        return CompareUtils.compare(values.get(indexA), values.get(indexB));
    }
}
