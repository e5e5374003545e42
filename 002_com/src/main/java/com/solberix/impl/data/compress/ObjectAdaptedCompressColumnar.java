/*
 * Serves a column of arbitrary objects kept as a table of entries plus one table position per row,
 * so row r reads values[indexs[r]]. Each typed getter fetches the entry through getCompressObject
 * or getObject and then casts it, so the stored object's class decides which getters succeed. A
 * Java null entry maps to the type's null marker, except boolean reads, which give false. Nothing
 * here throws IncorrectTypeException; a mismatched class fails with ClassCastException instead.
 */
package com.solberix.impl.data.compress;

import com.solberix.api.data.compress.CompressColumnar;
import com.solberix.constant.Constants;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Object column stored as distinct values plus a per-row index into them;
 * typed getters cast the stored object and map null to the type's null marker.
 */
public class ObjectAdaptedCompressColumnar implements CompressColumnar {
    /**
     * Entry table of mixed objects addressed by compress index.
     */
    private Object[] values;
    /**
     * Per-row compress index into values; its length is the row count.
     */
    private int[] indexs;

    private ObjectAdaptedCompressColumnar(Object[] values, int[] indexs) {
        this.values = values;
        this.indexs = indexs;
    }

    /**
     * Declared to return the interface type, so callers see only CompressColumnar methods.
     */
    public static CompressColumnar create(Object[] values, int[] indexs) {
        return new ObjectAdaptedCompressColumnar(values, indexs);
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
        Object value = getCompressObject(compressIndex);
        // A null entry reads as false, so it cannot be told apart from a stored Boolean.FALSE; a
        // non-Boolean entry throws ClassCastException on the cast.
        return value == null ? false : (boolean) value;
    }

    @Override
    public int getCompressInt(int compressIndex) {
        Object value = getCompressObject(compressIndex);
        // Any Number is accepted and converted by intValue, so a stored Double 3.9 gives 3 and a
        // Long keeps only its low 32 bits.
        return value == null ? -2147483641 : ((Number) value).intValue();
    }

    @Override
    public double getCompressDouble(int compressIndex) {
        Object value = getCompressObject(compressIndex);
        return value == null ? -1.7976931348623157E308 : ((Number) value).doubleValue();
    }

    @Override
    public long getCompressLong(int compressIndex) {
        Object value = getCompressObject(compressIndex);
        return value == null ? -9223372036854775801L : ((Number) value).longValue();
    }

    @Override
    public float getCompressFloat(int compressIndex) {
        Object value = getCompressObject(compressIndex);
        return value == null ? -3.4028235E38F : ((Number) value).floatValue();
    }

    @Override
    public String getCompressString(int compressIndex) {
        Object value = getCompressObject(compressIndex);
        // Casts rather than calling toString, so a non-String entry such as an Integer throws
        // ClassCastException.
        return value == null ? Constants.Null.STRING : ((String) value);
    }

    @Override
    public Date getCompressDate(int compressIndex) {
        Object value = getCompressObject(compressIndex);
        // The cast is to java.sql.Date; a java.util.Date that is not a java.sql.Date throws
        // ClassCastException.
        return value == null ? Constants.Null.DATE : ((Date) value);
    }

    @Override
    public Time getCompressTime(int compressIndex) {
        Object value = getCompressObject(compressIndex);
        return value == null ? Constants.Null.TIME : ((Time) value);
    }

    @Override
    public Timestamp getCompressTimestamp(int compressIndex) {
        Object value = getCompressObject(compressIndex);
        return value == null ? Constants.Null.TIMESTAMP : ((Timestamp) value);
    }

    @Override
    public Object getCompressObject(int compressIndex) {
        // Returns the entry as stored; the typed getters then test it against Java null, not
        // through NullUtils.
        return values[compressIndex];
    }

    @Override
    public int compare(int row1, int row2) {
        // Compares table positions, not the objects: with indexs {0, 4}, compare(0, 1) is -4.
        return indexs[row1] - indexs[row2];
    }

    @Override
    public boolean getBoolean(int row) {
        // The row getters repeat the compress-index getters after resolving the row through
        // getObject.
        Object value = getObject(row);
        return value == null ? false : (boolean) value;
    }

    @Override
    public int getInt(int row) {
        Object value = getObject(row);
        return value == null ? -2147483641 : ((Number) value).intValue();
    }

    @Override
    public double getDouble(int row) {
        Object value = getObject(row);
        return value == null ? -1.7976931348623157E308 : ((Number) value).doubleValue();
    }

    @Override
    public long getLong(int row) {
        Object value = getObject(row);
        return value == null ? -9223372036854775801L : ((Number) value).longValue();
    }

    @Override
    public float getFloat(int row) {
        Object value = getObject(row);
        return value == null ? -3.4028235E38F : ((Number) value).floatValue();
    }

    @Override
    public String getString(int row) {
        Object value = getObject(row);
        return value == null ? Constants.Null.STRING : ((String) value);
    }

    @Override
    public Date getDate(int row) {
        Object value = getObject(row);
        return value == null ? Constants.Null.DATE : ((Date) value);
    }

    @Override
    public Time getTime(int row) {
        Object value = getObject(row);
        return value == null ? Constants.Null.TIME : ((Time) value);
    }

    @Override
    public Timestamp getTimestamp(int row) {
        Object value = getObject(row);
        return value == null ? Constants.Null.TIMESTAMP : ((Timestamp) value);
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
