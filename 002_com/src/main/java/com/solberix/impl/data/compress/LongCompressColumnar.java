/*
 * Serves a long column kept as a table of entries plus one table position per row, so row r reads
 * values[indexs[r]]. The getCompress* methods take a table position directly, while the row
 * getters resolve the row through indexs first and then apply the same conversion. Int, float,
 * double, string and object reads return their type's null marker when NullUtils flags the entry;
 * long reads return the raw entry. Boolean and date/time reads throw IncorrectTypeException.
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
 * Long column stored as distinct values plus a per-row index into them.
 * Null values are mapped to the null marker of the requested type.
 */
public class LongCompressColumnar implements CompressColumnar {
    /**
     * Entry table addressed by compress index; its length is what compressSize reports.
     */
    private long[] values;
    /**
     * Per-row compress index into values; its length is the row count.
     */
    private int[] indexs;

    /**
     * Keeps both arrays by reference, with no copy and no bounds check.
     */
    private LongCompressColumnar(long[] values, int[] indexs) {
        this.values = values;
        this.indexs = indexs;
    }

    public static LongCompressColumnar create(long[] values, int[] indexs) {
        return new LongCompressColumnar(values, indexs);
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
        long value = values[compressIndex];
        if (NullUtils.isNull(value)) {
            return -2147483641;
        } else {
            // Narrowing keeps only the low 32 bits: 4294967297L gives 1 and 2147483648L gives
            // -2147483648.
            return (int) value;
        }
    }

    @Override
    public double getCompressDouble(int compressIndex) {
        long value = values[compressIndex];
        if (NullUtils.isNull(value)) {
            return -1.7976931348623157E308;
        } else {
            // Converting long to double rounds past 2^53: 9007199254740993L becomes
            // 9007199254740992.0.
            return value;
        }
    }

    @Override
    public long getCompressLong(int compressIndex) {
        // Raw entry with no null mapping, so a null entry comes back as the stored long.
        return values[compressIndex];
    }

    @Override
    public float getCompressFloat(int compressIndex) {
        long value = values[compressIndex];
        if (NullUtils.isNull(value)) {
            return -3.4028235E38F;
        } else {
            // Converting long to float rounds past 2^24: 16777217L becomes 16777216.0f.
            return value;
        }
    }

    @Override
    public String getCompressString(int compressIndex) {
        long value = values[compressIndex];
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
        long value = values[compressIndex];
        if (NullUtils.isNull(value)) {
            return Constants.Null.OBJECT;
        } else {
            return value;
        }
    }

    @Override
    public int compare(int row1, int row2) {
        // Compares table positions, not long values: with indexs {3, 1}, compare(0, 1) is 2
        // whatever values[3] and values[1] hold.
        return indexs[row1] - indexs[row2];
    }

    @Override
    public boolean getBoolean(int row) {
        throw new IncorrectTypeException();
    }

    @Override
    public int getInt(int row) {
        long value = values[indexs[row]];
        if (NullUtils.isNull(value)) {
            return -2147483641;
        } else {
            // Same low-32-bit narrowing as getCompressInt, after resolving the row.
            return (int) value;
        }
    }

    @Override
    public double getDouble(int row) {
        long value = values[indexs[row]];
        if (NullUtils.isNull(value)) {
            return -1.7976931348623157E308;
        } else {
            return value;
        }
    }

    @Override
    public long getLong(int row) {
        // Raw entry, matching getCompressLong.
        return values[indexs[row]];
    }

    @Override
    public float getFloat(int row) {
        long value = values[indexs[row]];
        if (NullUtils.isNull(value)) {
            return -3.4028235E38F;
        } else {
            return value;
        }
    }

    @Override
    public String getString(int row) {
        long value = values[indexs[row]];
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
        long value = values[indexs[row]];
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
