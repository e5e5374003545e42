package com.solberix.api.transform;

import com.solberix.constant.Type;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * How one value of a JDBC row is read as the engine type of its column.
 */
public interface TransformStrategy {

    /**
     * The value of column (1-based) of the current row as an object of type's class (a String for
     * Type.String, a java.sql.Date for Type.Date, ...), or null for SQL NULL.
     */
    Object read(ResultSet resultSet, int column, Type type) throws SQLException;
}
