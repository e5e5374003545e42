/*
 * Describes a table to add from a database by connection name and table name, and supports value
 * equality, copying and visitor dispatch.
 */
package com.solberix.common.api.vo.table;

import com.fr.stable.AssistUtils;

public class DBTableAddInfo implements TableAddInfo {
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
    public int getType() {
        // Fixed type code shared by every instance of this class.
        return 1;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DBTableAddInfo
                && AssistUtils.equals(connectionName, ((DBTableAddInfo) obj).connectionName) &&
                AssistUtils.equals(dbTableName, ((DBTableAddInfo) obj).dbTableName);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(connectionName, dbTableName);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public DBTableAddInfo clone() {
        // Both fields are strings, so copying the references gives an independent copy.
        DBTableAddInfo clone = new DBTableAddInfo();
        clone.setConnectionName(connectionName);
        clone.setDbTableName(dbTableName);
        return clone;
    }

    @Override
    public <T> T accept(TableAddInfoVisitor<T> visitor) {
        // Hands this object to the visitor and returns whatever the visitor produces, of the
        // visitor's type T.
        return visitor.visit(this);
    }
}
