// Stand-in for the report platform's com.fr.data.core.DataCoreUtils: lists the tables or views of a database.
package com.fr.data.core;

import com.fr.data.core.db.TableProcedure;
import com.fr.data.impl.Connection;
import com.fr.stable.StringUtils;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DataCoreUtils {

    private DataCoreUtils() {
    }

    /**
     * The tables of the type ("TABLE" or "VIEW") in the schema (all schemas when empty), read from the database
     * metadata. With includeSchema the schema of each table is kept. A null connection is refused.
     */
    public static TableProcedure[] getTables(Connection connection, String type, String schema, boolean includeSchema) throws Exception {
        if (connection == null) {
            throw new SQLException("no database connection");
        }
        List<TableProcedure> tables = new ArrayList<>();
        try (java.sql.Connection conn = connection.createConnection()) {
            DatabaseMetaData meta = conn.getMetaData();
            try (ResultSet rs = meta.getTables(null, StringUtils.isEmpty(schema) ? null : schema, "%", new String[]{type})) {
                while (rs.next()) {
                    tables.add(new TableProcedure(includeSchema ? rs.getString("TABLE_SCHEM") : null,
                            rs.getString("TABLE_NAME"), type));
                }
            }
        }
        return tables.toArray(new TableProcedure[0]);
    }
}
