/*
 * Serves an int column kept as a table of entries plus one table position per row, so row r reads
 * values[indexs[r]]. The getCompress* methods take a table position directly, while the row
 * getters resolve the row through indexs first and then convert the same way. Long, float, double,
 * string and object reads return their type's null marker when NullUtils flags the entry, while
 * int reads return the raw entry. Boolean and date/time reads throw IncorrectTypeException.
 */
package com.solberix.impl.data.compress;

import com.solberix.api.data.compress.CompressColumnar;
import com.solberix.constant.Constants;
import com.solberix.exception.IncorrectTypeException;
import com.solberix.utils.data.NullUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Int column stored as distinct values plus a per-row index into them.
 * Null values are mapped to the null marker of the requested type.
 */
public class IntCompressColumnar implements CompressColumnar {
    /**
     * Entry table addressed by compress index; its length is what compressSize reports.
     */
    private int[] values;
    /**
     * Per-row compress index into values; its length is the row count.
     */
    private int[] indexs;

    /**
     * Stores the given arrays by reference, without copying or validating them.
     */
    private IntCompressColumnar(int[] values, int[] indexs) {
        this.values = values;
        this.indexs = indexs;
    }

    public static IntCompressColumnar create(int[] values, int[] indexs) {
        // The only way to build an instance, since the constructor is private.
        return new IntCompressColumnar(values, indexs);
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
        // No null mapping: a null entry is returned as the stored int itself, and getInt behaves
        // the same.
        return values[compressIndex];
    }

    @Override
    public double getCompressDouble(int compressIndex) {
        int value = values[compressIndex];
        if (NullUtils.isNull(value)) {
            return -1.7976931348623157E308;
        } else {
            return value;
        }
    }

    @Override
    public long getCompressLong(int compressIndex) {
        int value = values[compressIndex];
        if (NullUtils.isNull(value)) {
            return -9223372036854775801L;
        } else {
            // Widening int to long is exact, so non-null entries keep their value.
            return value;
        }
    }

    @Override
    public float getCompressFloat(int compressIndex) {
        int value = values[compressIndex];
        if (NullUtils.isNull(value)) {
            return -3.4028235E38F;
        } else {
            // Converting int to float can round above 2^24: 16777217 becomes 16777216.0f.
            return value;
        }
    }

    @Override
    public String getCompressString(int compressIndex) {
        int value = values[compressIndex];
        if (NullUtils.isNull(value)) {
            return Constants.Null.STRING;
        } else {
            return String.valueOf(value);
        }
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
        int value = values[compressIndex];
        if (NullUtils.isNull(value)) {
            return Constants.Null.OBJECT;
        } else {
            // Autoboxed to an Integer.
            return value;
        }
    }

    @Override
    public int compare(int row1, int row2) {
        // Compares table positions, not int values: with indexs {1, 1, 0}, compare(0, 1) is 0 and
        // compare(0, 2) is 1, even when values[1] is smaller than values[0].
        return indexs[row1] - indexs[row2];
    }

    @Override
    public boolean getBoolean(int row) {
        throw new IncorrectTypeException();
    }

    @Override
    public int getInt(int row) {
        return values[indexs[row]];
    }

    @Override
    public double getDouble(int row) {
        int value = values[indexs[row]];
        if (NullUtils.isNull(value)) {
            return -1.7976931348623157E308;
        } else {
            return value;
        }
    }

    @Override
    public long getLong(int row) {
        int value = values[indexs[row]];
        if (NullUtils.isNull(value)) {
            return -9223372036854775801L;
        } else {
            return value;
        }
    }

    @Override
    public float getFloat(int row) {
        int value = values[indexs[row]];
        if (NullUtils.isNull(value)) {
            return -3.4028235E38F;
        } else {
            // Same float rounding as getCompressFloat, applied after the row lookup.
            return value;
        }
    }

    @Override
    public String getString(int row) {
        int value = values[indexs[row]];
        if (NullUtils.isNull(value)) {
            return Constants.Null.STRING;
        } else {
            return String.valueOf(value);
        }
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
        int value = values[indexs[row]];
        if (NullUtils.isNull(value)) {
            return Constants.Null.OBJECT;
        } else {
            return value;
        }
    }

    @Override
    public int size() {
        // A null indexs array counts as zero rows.
        return indexs == null ? 0 : indexs.length;
    }
}
