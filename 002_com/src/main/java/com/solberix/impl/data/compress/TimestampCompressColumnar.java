/*
 * Holds a timestamp column as a value table plus one slot number per row, read either by row
 * through indexs or by slot directly. Date and Time results are new objects built from each
 * timestamp's millisecond value, while the timestamp and object getters hand back the stored
 * instances. Numeric and boolean reads throw IncorrectTypeException, since the column has no such
 * view.
 */
package com.solberix.impl.data.compress;

import com.solberix.api.data.compress.CompressColumnar;
import com.solberix.exception.IncorrectTypeException;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class TimestampCompressColumnar implements CompressColumnar {
    /**
     * Value table; entries may be null and one entry may serve many rows.
     */
    private Timestamp[] values;
    /**
     * Slot in values for each row; for example indexs {0, 0, 2} makes rows 0 and 1 share
     * values[0].
     */
    private int[] indexs;

    private TimestampCompressColumnar(Timestamp[] values, int[] indexs) {
        this.values = values;
        this.indexs = indexs;
    }

    /**
     * Stores the arrays as passed, with no copy and no bounds check on the slot numbers.
     */
    public static TimestampCompressColumnar create(Timestamp[] values, int[] indexs) {
        return new TimestampCompressColumnar(values, indexs);
    }

    @Override
    public int getCompressIndex(int row) {
        return indexs[row];
    }

    @Override
    public int compressSize() {
        // Number of table entries, which can be smaller than size(); a null table reads as 0.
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
        return values[compressIndex] == null ? null : new Date(values[compressIndex].getTime());
    }

    @Override
    public Time getCompressTime(int compressIndex) {
        // The new Time keeps the full millisecond value, date part included; null slots give null.
        return values[compressIndex] == null ? null : new Time(values[compressIndex].getTime());
    }

    @Override
    public Timestamp getCompressTimestamp(int compressIndex) {
        // The stored object itself is returned, not a copy.
        return values[compressIndex];
    }

    @Override
    public Object getCompressObject(int compressIndex) {
        return values[compressIndex];
    }

    @Override
    public int compare(int row1, int row2) {
        // Compares slot positions only: with indexs {0, 0, 2}, rows 0 and 1 give 0, and rows 2 and
        // 0 give 2.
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
        // Timestamp.toString yields the yyyy-mm-dd hh:mm:ss.fffffffff form; a null entry gives
        // null instead.
        return values[indexs[row]] == null ? null : values[indexs[row]].toString();
    }

    @Override
    public Date getDate(int row) {
        return values[indexs[row]] == null ? null : new Date(values[indexs[row]].getTime());
    }

    @Override
    public Time getTime(int row) {
        return values[indexs[row]] == null ? null : new Time(values[indexs[row]].getTime());
    }

    @Override
    public Timestamp getTimestamp(int row) {
        // Two lookups: row to slot, then slot to value.
        return values[indexs[row]];
    }

    @Override
    public Object getObject(int row) {
        return values[indexs[row]];
    }

    @Override
    public int size() {
        // Row count from indexs, with 0 when that array is null.
        return indexs == null ? 0 : indexs.length;
    }
}
