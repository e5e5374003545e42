/*
 * Static entry points that turn a JDBC ResultSet into a Result, either row-based through
 * SliceResult or columnar through ColumnarSliceResult. The row-based paths first wrap the
 * ResultSet with CustomResultSet.create using the given Dialect; the columnar paths read the
 * ResultSet directly. Each method returns null instead of throwing when an SQLException occurs, so
 * callers must check for null.
 */
package com.solberix.api.result;

import com.solberix.constant.Type;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.log.FineLoggerFactory;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ResultSupport {

    /**
     * Passes -1 as maxRow, which never equals the row count, so all rows are loaded; a failure is
     * logged with its stack trace.
     */
    public static Result toResult(ResultSet rs, Type[] types, Dialect dialect) {
        CustomResultSet mrs;
        try {
            mrs = CustomResultSet.create(rs, dialect);
            return SliceResult.create(mrs, -1, types);
        } catch (SQLException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Unlike the other three methods, this one returns null on SQLException without logging
     * anything.
     */
    public static Result toResult(ResultSet rs, int maxRows, Type[] types, Dialect dialect) {
        CustomResultSet mrs;
        try {
            mrs = CustomResultSet.create(rs, dialect);
            return SliceResult.create(mrs, maxRows, types);
        } catch (SQLException e) {
            return null;
        }
    }

    /**
     * Loads all rows; on failure, only the exception message is logged, without the stack trace.
     * An OutOfMemoryError thrown by the loader's memory check is not caught here or in the
     * overload below.
     */
    public static Result toColumnarResult(ResultSet rs, Type[] types) {
        try {
            return ColumnarSliceResult.create(rs, -1, types);
        } catch (SQLException e) {
            FineLoggerFactory.getLogger().error(e.getMessage());
            return null;
        }
    }

    public static Result toColumnarResult(ResultSet rs, int maxRows, Type[] types) {
        try {
            return ColumnarSliceResult.create(rs, maxRows, types);
        } catch (SQLException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(),e);
            return null;
        }
    }
}
