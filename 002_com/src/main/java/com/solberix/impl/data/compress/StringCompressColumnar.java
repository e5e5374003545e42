/*
 * Serves a string column kept as a table of entries plus one table position per row, so row r
 * reads values[indexs[r]]. The getCompress* methods take a table position directly and the row
 * getters resolve the row through indexs first; the string and object getters return the stored
 * String without conversion, and every other typed getter throws IncorrectTypeException. A null
 * entry is returned as Java null, with no null marker.
 */
package com.solberix.impl.data.compress;

import com.solberix.api.data.compress.CompressColumnar;
import com.solberix.exception.IncorrectTypeException;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * String column stored as distinct values plus a per-row index into them;
 * only string and object access are supported.
 */
public class StringCompressColumnar implements CompressColumnar {
    /**
     * Entry table addressed by compress index; compressSize reports its length.
     */
    private String[] values;
    /**
     * Per-row compress index into values; its length is the row count.
     */
    private int[] indexs;

    /**
     * Keeps both arrays by reference, without copying or validation.
     */
    private StringCompressColumnar(String[] values, int[] indexs) {
        this.values = values;
        this.indexs = indexs;
    }

    /**
     * The only way to build an instance, since the constructor is private.
     */
    public static StringCompressColumnar create(String[] values, int[] indexs) {
        return new StringCompressColumnar(values, indexs);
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
        // Returns the entry as stored; a null entry comes back as null.
        return values[compressIndex];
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
        // Compares table positions, not string contents: with indexs {0, 2}, compare(0, 1) is -2
        // even if values[2] sorts before values[0].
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
        // Same as getCompressString(indexs[row]).
        return values[indexs[row]];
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
        // A null indexs array counts as zero rows.
        return indexs == null ? 0 : indexs.length;
    }
}
