/*
 * Wraps a JDBC result set together with the dialect of its database, which is only kept for
 * callers to fetch. Text reads look at the raw object first, and a CLOB is drained into a String,
 * so callers never handle Clob objects. Date and timestamp reads turn a java.util.Date of another
 * kind into the requested java.sql type. Cursor moves and the remaining getters go to the wrapped
 * set unchanged. Instances come only from create, which refuses a null result set up front.
 */
package com.solberix.api.result;

import com.solberix.api.transform.TransformResultSet;
import com.fr.data.core.db.dialect.Dialect;

import java.io.IOException;
import java.io.Reader;
import java.sql.Clob;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Hands reads on to a JDBC result set of the given dialect's database and smooths over what
 * drivers return differently: large text (CLOB) columns are read as strings, and date columns that
 * a driver serves as other date types are converted.
 */
public class CustomResultSet implements TransformResultSet {
    private final ResultSet resultSet;
    private final Dialect dialect;

    private CustomResultSet(ResultSet resultSet, Dialect dialect) {
        this.resultSet = resultSet;
        this.dialect = dialect;
    }

    /**
     * Failing here with an SQLException keeps a null set from surfacing later as a
     * NullPointerException inside some getter.
     */
    public static CustomResultSet create(ResultSet resultSet, Dialect dialect) throws SQLException {
        if (resultSet == null) {
            throw new SQLException("no result set");
        }
        return new CustomResultSet(resultSet, dialect);
    }

    public Dialect getDialect() {
        return dialect;
    }

    /**
     * Reads the whole CLOB through its character stream in 4096-char chunks. The
     * try-with-resources closes the reader, and an IOException is rethrown as SQLException to fit
     * the JDBC signatures.
     */
    private static String clobToString(Clob clob) throws SQLException {
        StringBuilder sb = new StringBuilder();
        try (Reader reader = clob.getCharacterStream()) {
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new SQLException(e);
        }
        return sb.toString();
    }

    @Override
    public boolean next() throws SQLException {
        return resultSet.next();
    }

    @Override
    public boolean getBoolean(int i) throws SQLException {
        return resultSet.getBoolean(i);
    }

    @Override
    public int getInt(int i) throws SQLException {
        return resultSet.getInt(i);
    }

    @Override
    public double getDouble(int i) throws SQLException {
        return resultSet.getDouble(i);
    }

    @Override
    public long getLong(int i) throws SQLException {
        return resultSet.getLong(i);
    }

    @Override
    public float getFloat(int i) throws SQLException {
        return resultSet.getFloat(i);
    }

    @Override
    public String getString(int i) throws SQLException {
        // getObject is read first so a CLOB can be spotted; a null value returns null without a
        // second driver call.
        Object value = resultSet.getObject(i);
        if (value instanceof Clob) {
            return clobToString((Clob) value);
        }
        // For non-CLOB values a second call, getString, lets the driver format the value its own
        // way instead of using toString on the object.
        return value == null ? null : resultSet.getString(i);
    }

    @Override
    public Date getDate(int i) throws SQLException {
        Object value = resultSet.getObject(i);
        // Example: a driver returning a java.sql.Timestamp for a DATE column matches here, since a
        // Timestamp is a java.util.Date but not a java.sql.Date, and it is rebuilt from its
        // millisecond time.
        if (value instanceof java.util.Date && !(value instanceof Date)) {
            return new Date(((java.util.Date) value).getTime());
        }
        return resultSet.getDate(i);
    }

    @Override
    public Time getTime(int i) throws SQLException {
        return resultSet.getTime(i);
    }

    @Override
    public Timestamp getTimestamp(int i) throws SQLException {
        Object value = resultSet.getObject(i);
        // A java.sql.Date value, say, becomes a Timestamp with the same millisecond time. An
        // existing Timestamp or a non-date object falls through to the driver's getTimestamp.
        if (value instanceof java.util.Date && !(value instanceof Timestamp)) {
            return new Timestamp(((java.util.Date) value).getTime());
        }
        return resultSet.getTimestamp(i);
    }

    @Override
    public Object getObject(int i) throws SQLException {
        Object value = resultSet.getObject(i);
        return value instanceof Clob ? clobToString((Clob) value) : value;
    }

    @Override
    public boolean wasNull() throws SQLException {
        return resultSet.wasNull();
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
