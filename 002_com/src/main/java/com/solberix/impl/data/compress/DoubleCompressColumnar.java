/*
 * Stores a double column as a dictionary of values with a per-row position array. A row is read as
 * values[indexs[row]], and a dictionary slot is read directly through the getCompress* methods. In
 * both forms, the int, long, float, string and object reads first ask NullUtils whether the double
 * marks a null and, if so, return a fixed per-type placeholder instead of converting. getDouble
 * and getCompressDouble return the stored value with no such check. Boolean and date-time reads
 * throw IncorrectTypeException.
 */
package com.solberix.impl.data.compress;

import com.solberix.api.data.compress.CompressColumnar;
import com.solberix.constant.Constants;
import com.solberix.exception.IncorrectTypeException;
import com.solberix.utils.data.NullUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class DoubleCompressColumnar implements CompressColumnar {
    /**
     * Dictionary entries, which may include null-marked doubles; compressSize is this array's
     * length.
     */
    private double[] values;
    /**
     * One dictionary position per row; size() counts these.
     */
    private int[] indexs;

    private DoubleCompressColumnar(double[] values, int[] indexs) {
        this.values = values;
        this.indexs = indexs;
    }

    public static DoubleCompressColumnar create(double[] values, int[] indexs) {
        return new DoubleCompressColumnar(values, indexs);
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
        double value = values[compressIndex];
        if (NullUtils.isNull(value)) {
            return -2147483641;
        }
        // The cast truncates toward zero, so 3.9 gives 3 and -3.9 gives -3, and values beyond the
        // int range saturate to the int limits.
        return (int) value;
    }

    @Override
    public double getCompressDouble(int compressIndex) {
        return values[compressIndex];
    }

    @Override
    public long getCompressLong(int compressIndex) {
        double value = values[compressIndex];
        if (NullUtils.isNull(value)) {
            return -9223372036854775801L;
        }
        // This uses the same truncation as the int case; for example, 1e10 gives 10000000000L
        // exactly.
        return (long) value;
    }

    @Override
    public float getCompressFloat(int compressIndex) {
        double value = values[compressIndex];
        if (NullUtils.isNull(value)) {
            return -3.4028235E38F;
        }
        // Narrowing rounds to float precision: 0.1 becomes 0.1f, whose double value is
        // 0.10000000149011612.
        return (float) value;
    }

    @Override
    public String getCompressString(int compressIndex) {
        double value = values[compressIndex];
        if (NullUtils.isNull(value)) {
            return Constants.Null.STRING;
        }
        return String.valueOf(value);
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
        double value = values[compressIndex];
        if (NullUtils.isNull(value)) {
            return Constants.Null.OBJECT;
        }
        return value;
    }

    @Override
    public int compare(int indexA, int indexB) {
        // This compares dictionary positions rather than the doubles, giving their difference;
        // positions 4 and 1 yield 3.
        return indexs[indexA] - indexs[indexB];
    }

    @Override
    public boolean getBoolean(int row) {
        throw new IncorrectTypeException();
    }

    @Override
    public int getInt(int row) {
        double value = values[indexs[row]];
        if (NullUtils.isNull(value)) {
            return -2147483641;
        }
        return (int) value;
    }

    @Override
    public double getDouble(int row) {
        // Unlike the other readers, this one skips the null check, so a null-marked entry comes
        // back as its raw double.
        return values[indexs[row]];
    }

    @Override
    public long getLong(int row) {
        double value = values[indexs[row]];
        if (NullUtils.isNull(value)) {
            return -9223372036854775801L;
        }
        return (long) value;
    }

    @Override
    public float getFloat(int row) {
        double value = values[indexs[row]];
        if (NullUtils.isNull(value)) {
            return -3.4028235E38F;
        }
        return (float) value;
    }

    @Override
    public String getString(int row) {
        double value = values[indexs[row]];
        if (NullUtils.isNull(value)) {
            return Constants.Null.STRING;
        }
        // String.valueOf(double) prints 2.0 as "2.0" and 1e10 as "1.0E10".
        return String.valueOf(value);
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
        double value = values[indexs[row]];
        if (NullUtils.isNull(value)) {
            return Constants.Null.OBJECT;
        }
        // Non-null entries are autoboxed to Double.
        return value;
    }

    @Override
    public int size() {
        return indexs == null ? 0 : indexs.length;
    }
}
