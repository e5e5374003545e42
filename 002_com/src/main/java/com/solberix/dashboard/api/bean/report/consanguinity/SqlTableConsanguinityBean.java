/*
 * Lineage node for a table defined by an SQL query, tagged "sql", keeping the connection name and
 * the query text; neither field affects equality.
 */
package com.solberix.dashboard.api.bean.report.consanguinity;

public class SqlTableConsanguinityBean extends TableConsanguinityBean {
    private String connectionName;
    private String sql;

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    @Override
    public String getTableType() {
        return "sql";
    }
}
