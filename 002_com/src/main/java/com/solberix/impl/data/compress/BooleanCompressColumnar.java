/*
 * Stores a boolean column in dictionary form: values holds the entries, and indexs gives each
 * row's position in values. Row reads go through both arrays as values[indexs[row]]. The
 * getCompress* methods read the dictionary directly by position, so callers can work per entry
 * rather than per row. Of the typed reads, only boolean, string and object succeed; the rest throw
 * IncorrectTypeException.
 */
package com.solberix.impl.data.compress;

import com.solberix.api.data.compress.CompressColumnar;
import com.solberix.exception.IncorrectTypeException;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class BooleanCompressColumnar implements CompressColumnar {
    /**
     * Dictionary of entries; compressSize reports its length, for example 2 for {false, true}.
     */
    private boolean[] values;
    /**
     * Holds one entry per row, each a position in values, and size() is this array's length. For
     * example, {1, 0, 1} with the dictionary above means three rows reading true, false, true.
     */
    private int[] indexs;

    private BooleanCompressColumnar(boolean[] values, int[] indexs) {
        this.values = values;
        this.indexs = indexs;
    }

    /**
     * Both arrays are kept as given, with no check that every entry of indexs falls within values.
     */
    public static BooleanCompressColumnar create(boolean[] values, int[] indexs) {
        return new BooleanCompressColumnar(values, indexs);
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
        return values[compressIndex];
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
        return String.valueOf(values[compressIndex]);
    }

    @Override
    public Date getCompressDate(int compressIndex) {
        throw new IncorrectTypeException();
    }

    @Override
    public Time getCompressTime(int compressIndex) {
        throw new IncorrectTypeException();
    }

    @Override
    public Timestamp getCompressTimestamp(int compressIndex) {
        throw new IncorrectTypeException();
    }

    @Override
    public Object getCompressObject(int compressIndex) {
        return values[compressIndex];
    }

    @Override
    public int compare(int indexA, int indexB) {
        // Rows are ordered by dictionary position, not by the booleans themselves: with indexs {1,
        // 0, 1}, compare(0, 1) is 1 - 0 = 1. This matches value order only if values stores false
        // before true.
        return indexs[indexA] - indexs[indexB];
    }

    @Override
    public boolean getBoolean(int row) {
        return values[indexs[row]];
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
        return String.valueOf(values[indexs[row]]);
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
        return values[indexs[row]];
    }

    @Override
    public int size() {
        return indexs == null ? 0 : indexs.length;
    }
}
