// Stand-in for the report platform's com.fr.data.core.db.dialect.DefaultDialect: ANSI SQL answers, used for any
// database without its own dialect. Limiting rows is not offered here.
package com.fr.data.core.db.dialect;

import com.fr.data.core.db.dialect.base.DialectKeyConstants;
import com.fr.data.core.db.dialect.base.key.bifetchcolumninfo.DialectBIFetchColumnInfoParameter;
import com.fr.data.core.db.dialect.base.key.column.aliastosql.DialectFieldAlias2SQLParameter;
import com.fr.data.core.db.dialect.base.key.fieldtype.DialectFieldSqlTypeParameter;
import com.fr.data.core.db.dialect.util.DialectUtils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

public class DefaultDialect implements Dialect {

    @Override
    public Object execute(String key, Object parameter) {
        try {
            switch (key) {
                case DialectKeyConstants.DIALECT_FIELD_SQL_TYPE_KEY:
                    return fieldSqlType((DialectFieldSqlTypeParameter) parameter);
                case DialectKeyConstants.DIALECT_BI_FETCH_COLUMN_INFO_KEY:
                    DialectBIFetchColumnInfoParameter p = (DialectBIFetchColumnInfoParameter) parameter;
                    return DialectUtils.checkInColumnInformationByMetaData(p.getResultSet().getMetaData(),
                            p.getOriginalCharsetName(), p.getNewCharsetName());
                case DialectKeyConstants.DIRECT_FIELD_ALIAS_KEY:
                    DialectFieldAlias2SQLParameter a = (DialectFieldAlias2SQLParameter) parameter;
                    String column = column2SQL(a.getFieldName());
                    return a.getTableAlias() == null || a.getTableAlias().isEmpty() ? column : a.getTableAlias() + "." + column;
                case DialectKeyConstants.DIRECT_LIMIT_WHEN_QUERY_FIELDS:
                    if (!supportsLimitOffset(null)) {
                        throw new UnsupportedOperationException(key + " in " + getClass().getSimpleName());
                    }
                    return 1;
                case DialectKeyConstants.DIRECT_USE_INDEX_WHEN_GROUP:
                    return useIndexWhenGroup();
                default:
                    throw new UnsupportedOperationException(key + " in " + getClass().getSimpleName());
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public Object execute(String key) {
        return execute(key, null);
    }

    /** Whole decimals are read as integers or longs unless high precision is asked for. */
    protected int fieldSqlType(DialectFieldSqlTypeParameter p) {
        int type = p.getColumnType();
        if ((type == Types.NUMERIC || type == Types.DECIMAL) && p.getScale() == 0 && !p.isHighPrecision()
                && p.getColumnSize() > 0) {
            if (p.getColumnSize() <= 9) {
                return Types.INTEGER;
            }
            if (p.getColumnSize() <= 18) {
                return Types.BIGINT;
            }
        }
        return type;
    }

    protected boolean useIndexWhenGroup() {
        return false;
    }

    @Override
    public boolean supportsLimitOffset(String query) {
        return false;
    }

    @Override
    public String getLimitString(String query, int offset, int limit) {
        throw new UnsupportedOperationException("no row limit in " + getClass().getSimpleName());
    }

    @Override
    public String column2SQL(String column) {
        return column == null ? null : "\"" + column.replace("\"", "\"\"") + "\"";
    }

    @Override
    public Statement createStatement(Connection connection, String sql) throws SQLException {
        return connection.createStatement();
    }

    @Override
    public ResultSet executeQuery(Statement statement, String sql, Connection connection) throws SQLException {
        return statement.executeQuery(sql);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
