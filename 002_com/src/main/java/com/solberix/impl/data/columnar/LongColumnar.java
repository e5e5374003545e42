/*
 * Holds one column of long values in a growable primitive list and serves them through the row
 * accessor interface. Callers build it with a factory, then append or overwrite rows. The int,
 * double, float, string and object reads ask NullUtils whether a stored long marks a null and, if
 * so, return a fixed per-type placeholder; boolean and date-time reads throw
 * IncorrectTypeException.
 */
package com.solberix.impl.data.columnar;

import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.base.list.LongList;
import com.solberix.constant.Constants;
import com.solberix.exception.IncorrectTypeException;
import com.solberix.utils.CommonUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.data.NullUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class LongColumnar implements BaseColumnar {
    private LongList values;

    private LongColumnar(LongList values) {
        // The list is kept as given, not copied, so changes made through either reference are
        // visible to both.
        this.values = values;
    }

    public void addLong(long value) {
        this.values.add(value);
    }

    public void setLong(int index, long value) {
        values.set(index, value);
    }

    public static LongColumnar create(LongList values) {
        return new LongColumnar(values);
    }

    public static LongColumnar create() {
        return new LongColumnar(new LongList());
    }

    public static LongColumnar empty(int size) {
        // Unlike create(), the list already holds size slots, so setLong can write any index below
        // size without appending first.
        return new LongColumnar(LongList.asList(CommonUtils.initPrimitiveLongArray(size)));
    }

    @Override
    public boolean getBoolean(int row) {
        throw new IncorrectTypeException();
    }

    @Override
    public int getInt(int row) {
        long value = values.get(row);
        if (NullUtils.isNull(value)) {
            return -2147483641;
        }
        // Narrowing keeps only the low 32 bits, so 4294967297L reads as 1.
        return (int) value;
    }

    @Override
    public double getDouble(int row) {
        long value = values.get(row);
        if (NullUtils.isNull(value)) {
            return -1.7976931348623157E308;
        }
        return value;
    }

    @Override
    public long getLong(int row) {
        // There is no null check here, so a null-marked slot comes back as the raw stored long.
        return values.get(row);
    }

    @Override
    public float getFloat(int row) {
        long value = values.get(row);
        if (NullUtils.isNull(value)) {
            return -3.4028235E38F;
        }
        // A float has 24 bits of precision, so 16777217 reads back as 16777216.0.
        return value;
    }

    @Override
    public String getString(int row) {
        long value = values.get(row);
        if (NullUtils.isNull(value)) {
            return Constants.Null.STRING;
        }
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
        long value = values.get(row);
        if (NullUtils.isNull(value)) {
            return Constants.Null.OBJECT;
        }
        return value;
    }

    @Override
    public int size() {
        return values == null ? 0 : values.size();
    }

    @Override
    public int compare(int indexA, int indexB) {
        return CompareUtils.compare(values.get(indexA), values.get(indexB));
    }
}
