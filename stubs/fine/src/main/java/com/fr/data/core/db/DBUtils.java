// Stand-in for the report platform's com.fr.data.core.db.DBUtils: quiet closing of JDBC objects.
package com.fr.data.core.db;

import com.fr.log.FineLoggerFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class DBUtils {

    private DBUtils() {
    }

    public static void close(Connection connection) {
        quiet(connection);
    }

    public static void close(Statement statement) {
        quiet(statement);
    }

    public static void close(ResultSet resultSet) {
        quiet(resultSet);
    }

    private static void quiet(AutoCloseable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            FineLoggerFactory.getLogger().debug(e.getMessage(), e);
        }
    }
}
