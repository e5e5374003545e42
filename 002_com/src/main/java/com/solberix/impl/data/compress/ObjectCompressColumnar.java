/*
 * Serves a column of arbitrary objects kept as a table of entries plus one table position per row,
 * so row r reads values[indexs[r]]. The string getters convert through toString while the object
 * getters return the entry itself; all other typed getters throw IncorrectTypeException whatever
 * class is stored. Null entries come back as Java null from the working getters, with no null
 * marker.
 */
package com.solberix.impl.data.compress;

import com.solberix.api.data.compress.CompressColumnar;
import com.solberix.exception.IncorrectTypeException;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Object column stored as distinct values plus a per-row index into them;
 * only string and object access are supported.
 */
public class ObjectCompressColumnar implements CompressColumnar {
    /**
     * Entry table addressed by compress index; compressSize reports its length.
     */
    private Object[] values;
    /**
     * Per-row compress index into values; its length is the row count.
     */
    private int[] indexs;

    /**
     * Stores both arrays by reference, without copying or validation.
     */
    private ObjectCompressColumnar(Object[] values, int[] indexs) {
        this.values = values;
        this.indexs = indexs;
    }

    public static ObjectCompressColumnar create(Object[] values, int[] indexs) {
        return new ObjectCompressColumnar(values, indexs);
    }

    @Override
    public int getCompressIndex(int row) {
        return indexs[row];
    }

    @Override
    public int compressSize() {
        // A null table counts as zero entries.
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
        // Converts through toString, so an Integer 7 gives "7"; a null entry stays null rather
        // than becoming a marker string.
        return values[compressIndex] == null ? null : values[compressIndex].toString();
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
    public int compare(int row1, int row2) {
        // Compares table positions, not the objects: with indexs {5, 2}, compare(0, 1) is 3.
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
        // Reads the entry twice, once for the null test and once for toString, giving the same
        // result as getCompressString(indexs[row]).
        return values[indexs[row]] == null ? null : values[indexs[row]].toString();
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
        // Returns the entry itself, null included.
        return values[indexs[row]];
    }

    @Override
    public int size() {
        // A null indexs array counts as zero rows.
        return indexs == null ? 0 : indexs.length;
    }
}
