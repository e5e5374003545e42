/*
 * Lineage node for a table read from a database, tagged "database", adding the connection name and
 * the table name inside that database. Equality ignores these two fields, because it uses only the
 * inherited ones.
 */
package com.solberix.dashboard.api.bean.report.consanguinity;

public class DataBaseTableConsanguinityBean extends TableConsanguinityBean {
    private String connectionName;
    private String dbTableName;

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public String getDbTableName() {
        return dbTableName;
    }

    public void setDbTableName(String dbTableName) {
        this.dbTableName = dbTableName;
    }

    @Override
    public String getTableType() {
        return "database";
    }
}
