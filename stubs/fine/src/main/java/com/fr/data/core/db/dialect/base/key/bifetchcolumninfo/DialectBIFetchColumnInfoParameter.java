// Stand-in for the report platform's com.fr.data.core.db.dialect.base.key.bifetchcolumninfo.DialectBIFetchColumnInfoParameter:
// a result set whose columns are asked for, with its connection and charsets.
package com.fr.data.core.db.dialect.base.key.bifetchcolumninfo;

import java.sql.Connection;
import java.sql.ResultSet;

public class DialectBIFetchColumnInfoParameter {

    private final Connection connection;
    private final ResultSet resultSet;
    private final String originalCharsetName;
    private final String newCharsetName;
    private final boolean needColumnComment;

    public DialectBIFetchColumnInfoParameter(Connection connection, ResultSet resultSet, String originalCharsetName,
                                             String newCharsetName, boolean needColumnComment) {
        this.connection = connection;
        this.resultSet = resultSet;
        this.originalCharsetName = originalCharsetName;
        this.newCharsetName = newCharsetName;
        this.needColumnComment = needColumnComment;
    }

    public Connection getConnection() {
        return connection;
    }

    public ResultSet getResultSet() {
        return resultSet;
    }

    public String getOriginalCharsetName() {
        return originalCharsetName;
    }

    public String getNewCharsetName() {
        return newCharsetName;
    }

    public boolean isNeedColumnComment() {
        return needColumnComment;
    }
}
