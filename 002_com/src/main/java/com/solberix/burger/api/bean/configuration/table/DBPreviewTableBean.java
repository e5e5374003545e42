/*
 * Describes a preview table read from a named database table over a named connection, adding those
 * two strings to the inherited state for equality and hashing.
 */
package com.solberix.burger.api.bean.configuration.table;

import java.util.Objects;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Null and other classes must be turned away by super.equals, since the next line casts
        // without a check.
        if (!super.equals(o)) {
            return false;
        }
        DBPreviewTableBean that = (DBPreviewTableBean) o;
        return Objects.equals(tableName, that.tableName)
                && Objects.equals(connectionName, that.connectionName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), tableName, connectionName);
    }
}
