/*
 * Stores a java.sql.Date column as a dictionary of dates plus a per-row array of positions into
 * it, so many rows can share one Date object. Row reads resolve values[indexs[row]], and the
 * getCompress* methods read a dictionary slot directly. Date, time, timestamp, string and object
 * views succeed and turn null entries into null. Boolean and numeric reads throw
 * IncorrectTypeException.
 */
package com.solberix.impl.data.compress;

import com.solberix.api.data.compress.CompressColumnar;
import com.solberix.exception.IncorrectTypeException;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class DateCompressColumnar implements CompressColumnar {
    /**
     * Entries may be null; each converting accessor below checks for that first.
     */
    private Date[] values;
    /**
     * Holds per-row dictionary positions; its length is the row count reported by size().
     */
    private int[] indexs;

    private DateCompressColumnar(Date[] values, int[] indexs) {
        this.values = values;
        this.indexs = indexs;
    }

    public static DateCompressColumnar create(Date[] values, int[] indexs) {
        return new DateCompressColumnar(values, indexs);
    }

    @Override
    public int getCompressIndex(int row) {
        return indexs[row];
    }

    @Override
    public int compressSize() {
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
        return values[compressIndex];
    }

    @Override
    public Time getCompressTime(int compressIndex) {
        // The Time keeps the Date's full millisecond value, so the date part is still inside it
        // even though it prints as a time of day.
        return values[compressIndex] == null ? null : new Time(values[compressIndex].getTime());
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
    public int compare(int indexA, int indexB) {
        // This compares positions, not dates: rows at positions 3 and 5 give -2. That sorts by
        // date only when the dictionary is kept in date order.
        return indexs[indexA] - indexs[indexB];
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
        // Date.toString gives yyyy-mm-dd text for non-null entries.
        return values[indexs[row]] == null ? null : values[indexs[row]].toString();
    }

    @Override
    public Date getDate(int row) {
        // Returns the shared dictionary object, so every row pointing at the same position gets
        // the same Date instance.
        return values[indexs[row]];
    }

    @Override
    public Time getTime(int row) {
        return values[indexs[row]] == null ? null : new Time(values[indexs[row]].getTime());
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
        return indexs == null ? 0 : indexs.length;
    }
}
