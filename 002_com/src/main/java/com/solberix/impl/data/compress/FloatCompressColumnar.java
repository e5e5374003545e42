/*
 * Serves a float column kept as a table of entries plus one table position per row, so row r reads
 * values[indexs[r]]. The getCompress* methods take a table position directly, while the row
 * getters first resolve the row through indexs and then convert the same way. Int, long, double,
 * string and object reads test the entry with NullUtils and return that type's null marker for a
 * null entry, whereas float reads hand back the stored value untouched. Boolean and date/time
 * reads throw IncorrectTypeException.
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
 * Float column stored as distinct values plus a per-row index into them.
 * Null values are mapped to the null marker of the requested type.
 */
public class FloatCompressColumnar implements CompressColumnar {
    /**
     * Entry table addressed by compress index; compressSize reports its length.
     */
    private float[] values;
    /**
     * Compress index of each row, pointing into values; its length is the row count reported by
     * size.
     */
    private int[] indexs;

    /**
     * Holds the caller's arrays by reference without copying, so later writes to them show up in
     * every getter.
     */
    private FloatCompressColumnar(float[] values, int[] indexs) {
        this.values = values;
        this.indexs = indexs;
    }

    /**
     * The only way to build an instance, since the constructor is private; neither array is
     * validated, so a bad index surfaces only as ArrayIndexOutOfBoundsException during a read.
     */
    public static FloatCompressColumnar create(float[] values, int[] indexs) {
        return new FloatCompressColumnar(values, indexs);
    }

    @Override
    public int getCompressIndex(int row) {
        return indexs[row];
    }

    @Override
    public int compressSize() {
        // A null table counts as zero entries instead of throwing.
        return values == null ? 0 : values.length;
    }

    @Override
    public boolean getCompressBoolean(int compressIndex) {
        throw new IncorrectTypeException();
    }

    @Override
    public int getCompressInt(int compressIndex) {
        float value = values[compressIndex];
        if (NullUtils.isNull(value)) {
            return -2147483641;
        } else {
            // Java's narrowing cast truncates toward zero and clamps at the int limits: 3.9f gives
            // 3, -3.9f gives -3, and 1.0E10f gives Integer.MAX_VALUE.
            return (int) value;
        }
    }

    @Override
    public double getCompressDouble(int compressIndex) {
        float value = values[compressIndex];
        if (NullUtils.isNull(value)) {
            return -1.7976931348623157E308;
        } else {
            // Widening float to double is exact, so a non-null entry is never rounded here.
            return value;
        }
    }

    @Override
    public long getCompressLong(int compressIndex) {
        float value = values[compressIndex];
        if (NullUtils.isNull(value)) {
            return -9223372036854775801L;
        } else {
            return (long) value;
        }
    }

    @Override
    public float getCompressFloat(int compressIndex) {
        // No null mapping here or in getFloat: a null entry comes back as whatever float NullUtils
        // treats as null.
        return values[compressIndex];
    }

    @Override
    public String getCompressString(int compressIndex) {
        float value = values[compressIndex];
        if (NullUtils.isNull(value)) {
            return Constants.Null.STRING;
        } else {
            // Uses Java's float formatting, so 2.5f gives "2.5" and 1.0E10f gives "1.0E10".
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
        float value = values[compressIndex];
        if (NullUtils.isNull(value)) {
            return Constants.Null.OBJECT;
        } else {
            return value;
        }
    }

    @Override
    public int compare(int row1, int row2) {
        // Orders rows by table position, not by float value: with indexs {2, 0, 2}, compare(0, 1)
        // is 2 and compare(0, 2) is 0. The sign follows value order when values is sorted
        // ascending.
        return indexs[row1] - indexs[row2];
    }

    @Override
    public boolean getBoolean(int row) {
        throw new IncorrectTypeException();
    }

    @Override
    public int getInt(int row) {
        float value = values[indexs[row]];
        if (NullUtils.isNull(value)) {
            return -2147483641;
        } else {
            return (int) value;
        }
    }

    @Override
    public double getDouble(int row) {
        float value = values[indexs[row]];
        if (NullUtils.isNull(value)) {
            return -1.7976931348623157E308;
        } else {
            return value;
        }
    }

    @Override
    public long getLong(int row) {
        float value = values[indexs[row]];
        if (NullUtils.isNull(value)) {
            return -9223372036854775801L;
        } else {
            // Same truncating cast as getCompressInt, but to long, so 1.0E10f stays 10000000000.
            return (long) value;
        }
    }

    @Override
    public float getFloat(int row) {
        return values[indexs[row]];
    }

    @Override
    public String getString(int row) {
        float value = values[indexs[row]];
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
        float value = values[indexs[row]];
        if (NullUtils.isNull(value)) {
            return Constants.Null.OBJECT;
        } else {
            return value;
        }
    }

    @Override
    public int size() {
        // Row count; a null indexs array gives zero.
        return indexs == null ? 0 : indexs.length;
    }
}
