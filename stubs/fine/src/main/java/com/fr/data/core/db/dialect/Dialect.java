// Stand-in for the report platform's com.fr.data.core.db.dialect.Dialect: what differs between databases when the
// platform builds and runs SQL.
package com.fr.data.core.db.dialect;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public interface Dialect {

    /** Answers the question named by the key (see DialectKeyConstants) for the parameter. */
    Object execute(String key, Object parameter);

    Object execute(String key);

    /** True when getLimitString can limit the query. */
    boolean supportsLimitOffset(String query);

    /** The query limited to limit rows after skipping offset rows. */
    String getLimitString(String query, int offset, int limit);

    /** An identifier quoted for this database. */
    String column2SQL(String column);

    Statement createStatement(Connection connection, String sql) throws SQLException;

    ResultSet executeQuery(Statement statement, String sql, Connection connection) throws SQLException;
}
