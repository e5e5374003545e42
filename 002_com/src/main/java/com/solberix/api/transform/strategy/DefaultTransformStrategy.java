/*
 * Maps each engine type to the matching typed JDBC getter, falls back to getObject for any type
 * not listed, and boxes the result. A failed conversion in the driver propagates as its
 * SQLException.
 */
package com.solberix.api.transform.strategy;

import com.solberix.api.transform.TransformStrategy;
import com.solberix.constant.Type;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads each value with the JDBC getter of its type, so the driver does the conversion; a driver
 * that cannot convert raises its error.
 */
public class DefaultTransformStrategy implements TransformStrategy {

    @Override
    public Object read(ResultSet rs, int column, Type type) throws SQLException {
        Object value;
        switch (type) {
            case Bool:
                value = rs.getBoolean(column);
                break;
            case Int:
                value = rs.getInt(column);
                break;
            case Float:
                value = rs.getFloat(column);
                break;
            case Long:
                value = rs.getLong(column);
                break;
            case Double:
                value = rs.getDouble(column);
                break;
            case String:
                value = rs.getString(column);
                break;
            case Date:
                value = rs.getDate(column);
                break;
            case Time:
                value = rs.getTime(column);
                break;
            case Timestamp:
                value = rs.getTimestamp(column);
                break;
            case Decimal:
                value = rs.getBigDecimal(column);
                break;
            default:
                value = rs.getObject(column);
        }
        // Primitive getters return 0 or false for SQL NULL. Checking wasNull right after the
        // single getter call turns those into null, so a NULL Int column yields null rather than
        // 0.
        return rs.wasNull() ? null : value;
    }
}
