/*
 * Wraps a JDBC result set so that string values come back through a CharSetTranslator. Every other
 * getter, cursor moves, metadata and close go straight to the wrapped set. Both getString and
 * getObject route through one private translate helper, which leaves null values untouched and
 * skips translation when no translator was given. The cursor lives only in the wrapped set, so
 * callers move it with next and read columns as with plain JDBC.
 */
package com.solberix.api.result;

import com.solberix.api.transform.TransformResultSet;
import com.solberix.base.charset.CharSetTranslator;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Hands reads on to a JDBC result set and passes every text value through the connection's charset
 * translator, for databases that store text in another charset than they report.
 */
public class CharSetTranslateResultSet implements TransformResultSet {
    private final ResultSet resultSet;
    private final CharSetTranslator translator;

    public CharSetTranslateResultSet(ResultSet resultSet, CharSetTranslator translator) {
        this.resultSet = resultSet;
        this.translator = translator;
    }

    /**
     * Null passes through so SQL NULL stays null, and a null translator turns the whole wrapper
     * into a plain pass-through.
     */
    private String translate(String value) {
        return value == null || translator == null ? value : translator.translate(value);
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
        return translate(resultSet.getString(i));
    }

    @Override
    public Date getDate(int i) throws SQLException {
        return resultSet.getDate(i);
    }

    @Override
    public Time getTime(int i) throws SQLException {
        return resultSet.getTime(i);
    }

    @Override
    public Timestamp getTimestamp(int i) throws SQLException {
        return resultSet.getTimestamp(i);
    }

    @Override
    public Object getObject(int i) throws SQLException {
        Object value = resultSet.getObject(i);
        // getObject may return a String for a text column, and only then is it translated, so
        // numbers, dates and other objects pass through unchanged.
        return value instanceof String ? translate((String) value) : value;
    }

    /**
     * Every getter here reads the wrapped set directly, so asking that set reports on the last
     * column read.
     */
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
