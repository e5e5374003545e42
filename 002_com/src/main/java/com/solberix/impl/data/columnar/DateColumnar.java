/*
 * Keeps a column of java.sql.Date objects in a List, where a null entry is checked for in each
 * view before conversion. A row can be read as the Date itself, as an epoch-millisecond long, as a
 * string, or as a new Time or Timestamp built from the same milliseconds. The int, double, float
 * and boolean getters throw IncorrectTypeException. Rows are appended with addDate or replaced by
 * index with setDate, and compare hands the two Date objects to CompareUtils.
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

public class DateColumnar implements BaseColumnar {
    private List<Date> values;

    private DateColumnar(List<Date> values) {
        this.values = values;
    }

    public void addDate(Date value) {
        values.add(value);
    }

    public void setDate(int index, Date value) {
        values.set(index, value);
    }


    public static DateColumnar create(List<Date> values) {
        return new DateColumnar(values);
    }

    public static DateColumnar create() {
        return new DateColumnar(new ArrayList<Date>());
    }

    /**
     * Unlike empty on the primitive columnars, this list starts with zero rows: size only
     * pre-sizes the ArrayList. Rows must therefore be added with addDate, and setDate on an index
     * not yet added throws IndexOutOfBoundsException.
     */
    public static DateColumnar empty(int size) {
        return new DateColumnar(new ArrayList<Date>(size));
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
        // A null date yields 0; otherwise the result is Date.getTime, the milliseconds since the
        // epoch.
        return values.get(row) == null ? 0 : values.get(row).getTime();

    }

    @Override
    public float getFloat(int row) {
        throw new IncorrectTypeException();

    }

    @Override
    public String getString(int row) {
        return values.get(row) == null ? null : values.get(row).toString();

    }

    @Override
    public Date getDate(int row) {
        return values.get(row);
    }

    @Override
    public Time getTime(int row) {
        // Each call builds a new Time from the date's milliseconds, so every read returns a fresh
        // object.
        return values.get(row) == null ? null : new Time(values.get(row).getTime());

    }

    @Override
    public Timestamp getTimestamp(int row) {
        // Same conversion as getTime, giving a Timestamp for the same instant.
        return values.get(row) == null ? null : new Timestamp(values.get(row).getTime());
    }

    @Override
    public Object getObject(int row) {
        return values.get(row);
    }

    @Override
    public int size() {
        return values == null ? 0 : values.size();
    }

    @Override
    public int compare(int row1, int row2) {
        return CompareUtils.compare(values.get(row1), values.get(row2));
    }
}
