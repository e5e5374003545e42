package com.solberix.burger.api.bean.configuration.table;

public class DBPreviewTableBean extends AbstractBasicBusinessTableBean {

    private String tableName;
    private String connectionName;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }
}
