/*
 * Holds a column of java.sql.Time values and converts each one on read. getLong gives epoch
 * milliseconds, getDate and getTimestamp build new objects from those milliseconds, and getString
 * uses Time's own text form. Null slots map to null for object results and to 0 for getLong.
 * Boolean reads and every numeric read except long throw IncorrectTypeException.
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

public class TimeColumnar implements BaseColumnar {
    private List<Time> values;

    private TimeColumnar(List<Time> values) {
        this.values = values;
    }

    public void addTime(Time value) {
        this.values.add(value);
    }

    public void setTime(int index, Time value) {
        values.set(index, value);
    }

    public static TimeColumnar create(List<Time> values) {
        return new TimeColumnar(values);
    }

    public static TimeColumnar create() {
        return new TimeColumnar(new ArrayList<Time>());
    }

    public static TimeColumnar empty(int size) {
        // This only sets capacity. The list starts empty, so addTime must fill an index before
        // setTime can write to it.
        return new TimeColumnar(new ArrayList<Time>(size));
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
        // A null row and a time exactly at the epoch both come back as 0, so the two cannot be
        // told apart here.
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
        // A fresh Date is built from the same milliseconds, so the caller gets a separate object
        // rather than the stored Time.
        return values.get(row) == null ? null : new Date(values.get(row).getTime());
    }

    @Override
    public Time getTime(int row) {
        return values.get(row);
    }

    @Override
    public Timestamp getTimestamp(int row) {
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
    public int compare(int indexA, int indexB) {
        return CompareUtils.compare(values.get(indexA), values.get(indexB));
    }
}
