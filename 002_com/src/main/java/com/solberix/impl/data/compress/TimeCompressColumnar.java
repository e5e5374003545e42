/*
 * Holds a time column in two arrays: values stores Time objects, and indexs gives, for each row,
 * the slot in values that row reads. Row accessors go through indexs first, while the compress
 * accessors read values directly by slot, so a caller can walk the value table once and map rows
 * onto it. Only the string, date, time, timestamp and object getters return data; every numeric or
 * boolean getter throws IncorrectTypeException.
 */
package com.solberix.impl.data.compress;

import com.solberix.api.data.compress.CompressColumnar;
import com.solberix.exception.IncorrectTypeException;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class TimeCompressColumnar implements CompressColumnar {
    /**
     * Value table, which may be shorter than the row count when several rows share a slot, and may
     * hold nulls.
     */
    private Time[] values;
    /**
     * One entry per row, each a slot in values; for example values {t0, t1} with indexs {1, 0, 1}
     * gives three rows reading t1, t0, t1.
     */
    private int[] indexs;

    private TimeCompressColumnar(Time[] values, int[] indexs) {
        this.values = values;
        this.indexs = indexs;
    }

    /**
     * Keeps both arrays as given, without copying them or checking that every slot falls within
     * values.
     */
    public static TimeCompressColumnar create(Time[] values, int[] indexs) {
        return new TimeCompressColumnar(values, indexs);
    }

    @Override
    public int getCompressIndex(int row) {
        return indexs[row];
    }

    @Override
    public int compressSize() {
        // A null table counts as empty, so this returns 0 instead of throwing; with the example
        // above it returns 2.
        return values == null ? 0 : values.length;
    }

    @Override
    public boolean getCompressBoolean(int compressIndex) {
        throw new IncorrectTypeException();
    }

    @Override
    public int getCompressInt(int compressIndex) {
        throw new IncorrectTypeException();
    }

    @Override
    public double getCompressDouble(int compressIndex) {
        throw new IncorrectTypeException();
    }

    @Override
    public long getCompressLong(int compressIndex) {
        throw new IncorrectTypeException();
    }

    @Override
    public float getCompressFloat(int compressIndex) {
        throw new IncorrectTypeException();
    }

    @Override
    public String getCompressString(int compressIndex) {
        return values[compressIndex] == null ? null : values[compressIndex].toString();
    }

    @Override
    public Date getCompressDate(int compressIndex) {
        // Builds a new Date from the same millisecond value, and a null slot stays null rather
        // than throwing.
        return values[compressIndex] == null ? null : new Date(values[compressIndex].getTime());
    }

    @Override
    public Time getCompressTime(int compressIndex) {
        // Returns the stored instance itself, so changes the caller makes to it show in the
        // column.
        return values[compressIndex];
    }

    @Override
    public Timestamp getCompressTimestamp(int compressIndex) {
        return values[compressIndex] == null ? null : new Timestamp(values[compressIndex].getTime());
    }

    @Override
    public Object getCompressObject(int compressIndex) {
        return values[compressIndex];
    }

    @Override
    public int compare(int row1, int row2) {
        // Orders rows by slot, not by time value; rows on the same slot compare equal, and because
        // slots are non-negative the subtraction stays within int range. With the example,
        // compare(0, 1) gives 1 - 0 = 1.
        return indexs[row1] - indexs[row2];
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
        // Resolves the row to its slot first; a null time yields null, and otherwise Time.toString
        // gives the hh:mm:ss form.
        return values[indexs[row]] == null ? null : values[indexs[row]].toString();
    }

    @Override
    public Date getDate(int row) {
        return values[indexs[row]] == null ? null : new Date(values[indexs[row]].getTime());
    }

    @Override
    public Time getTime(int row) {
        return values[indexs[row]];
    }

    @Override
    public Timestamp getTimestamp(int row) {
        return values[indexs[row]] == null ? null : new Timestamp(values[indexs[row]].getTime());
    }

    @Override
    public Object getObject(int row) {
        return values[indexs[row]];
    }

    @Override
    public int size() {
        // Counts rows, not distinct values: three for the example, and 0 when indexs is null.
        return indexs == null ? 0 : indexs.length;
    }
}
