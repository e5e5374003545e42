/*
 * Materialises one row at a time. next advances the wrapped JDBC set and has the strategy read
 * every column as its declared engine type into an array, and all getters then serve from that
 * array rather than from JDBC. The types array fixes the column count, so the result set must
 * supply at least types.length columns in the same order. A shared value helper checks the cursor
 * and the index and records whether the value was null, which wasNull then reports as JDBC callers
 * expect.
 */
package com.solberix.api.transform;

import com.solberix.constant.Type;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Reads each row of a JDBC result set through a strategy, every column as its engine type, and
 * serves the values from that row.
 */
public class TransformResultSetImpl implements TransformResultSet {
    private final TransformStrategy strategy;
    private final Type[] types;
    private final ResultSet resultSet;
    /**
     * Values of the current row, 0-based; null before the first next and after the last one.
     */
    private Object[] row;
    /**
     * Set by every read through value, so wasNull answers for the last getter called.
     */
    private boolean lastWasNull;

    public TransformResultSetImpl(TransformStrategy strategy, Type[] types, ResultSet resultSet) {
        this.strategy = strategy;
        this.types = types;
        this.resultSet = resultSet;
    }

    @Override
    public boolean next() throws SQLException {
        if (!resultSet.next()) {
            // Clearing the row makes any getter called after the end throw instead of serving the
            // previous row's values.
            row = null;
            return false;
        }
        row = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // JDBC columns are 1-based while the array and the types are 0-based, hence i + 1.
            row[i] = strategy.read(resultSet, i + 1, types[i]);
        }
        return true;
    }

    private Object value(int i) throws SQLException {
        if (row == null) {
            throw new SQLException("no current row");
        }
        if (i < 1 || i > row.length) {
            throw new SQLException("column index out of range: " + i);
        }
        Object value = row[i - 1];
        lastWasNull = value == null;
        return value;
    }

    /**
     * Shared by the numeric getters. Null becomes 0, as a JDBC getInt on NULL would give, and a
     * Boolean becomes 1 or 0. Other values are parsed from their trimmed text, so " 42 " gives
     * 42.0.
     */
    private Number number(int i) throws SQLException {
        Object value = value(i);
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        try {
            return Double.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            throw new SQLException("not a number: " + value, e);
        }
    }

    /**
     * Dates give their epoch milliseconds and numbers are taken as milliseconds, so the date
     * getters can convert between date types or from a stored long.
     */
    private long millis(Object value) throws SQLException {
        if (value instanceof java.util.Date) {
            return ((java.util.Date) value).getTime();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        throw new SQLException("not a date: " + value);
    }

    @Override
    public boolean getBoolean(int i) throws SQLException {
        Object value = value(i);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        // Null, and any text other than "true" in any case, give false, as Boolean.parseBoolean
        // does.
        return value != null && Boolean.parseBoolean(value.toString().trim());
    }

    @Override
    public int getInt(int i) throws SQLException {
        return number(i).intValue();
    }

    @Override
    public double getDouble(int i) throws SQLException {
        return number(i).doubleValue();
    }

    @Override
    public long getLong(int i) throws SQLException {
        return number(i).longValue();
    }

    @Override
    public float getFloat(int i) throws SQLException {
        return number(i).floatValue();
    }

    @Override
    public String getString(int i) throws SQLException {
        Object value = value(i);
        return value == null ? null : value.toString();
    }

    @Override
    public Date getDate(int i) throws SQLException {
        Object value = value(i);
        // A null or an already matching type is returned as is. Otherwise the value is rebuilt
        // from its milliseconds, for example a Timestamp asked for as a Date.
        if (value == null || value instanceof Date) {
            return (Date) value;
        }
        return new Date(millis(value));
    }

    @Override
    public Time getTime(int i) throws SQLException {
        Object value = value(i);
        if (value == null || value instanceof Time) {
            return (Time) value;
        }
        return new Time(millis(value));
    }

    @Override
    public Timestamp getTimestamp(int i) throws SQLException {
        Object value = value(i);
        if (value == null || value instanceof Timestamp) {
            return (Timestamp) value;
        }
        return new Timestamp(millis(value));
    }

    @Override
    public Object getObject(int i) throws SQLException {
        return value(i);
    }

    @Override
    public boolean wasNull() throws SQLException {
        return lastWasNull;
    }

    @Override
    public void close() throws SQLException {
        resultSet.close();
    }

    @Override
    public ResultSetMetaData getMetaData() throws SQLException {
        return resultSet.getMetaData();
    }
}
