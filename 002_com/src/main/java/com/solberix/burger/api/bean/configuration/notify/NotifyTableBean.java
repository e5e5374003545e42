/*
 * Carries a table name and its display name as a pair; toString gives only the name, while
 * equality and hash use both.
 */
package com.solberix.burger.api.bean.configuration.notify;

import java.io.Serializable;
import java.util.Objects;

/**
 * A table whose source changed: its name and the name shown to users.
 */
public class NotifyTableBean implements Serializable {

    private String tableName;
    private String tableShowName;

    public NotifyTableBean() {
    }

    public NotifyTableBean(String tableName, String tableShowName) {
        this.tableName = tableName;
        this.tableShowName = tableShowName;
    }

    @Override
    public String toString() {
        // Gives tableName alone, so a printed bean or one joined into text shows the internal name
        // rather than the display name.
        return tableName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableShowName() {
        return tableShowName;
    }

    public void setTableShowName(String tableShowName) {
        this.tableShowName = tableShowName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NotifyTableBean that = (NotifyTableBean) o;
        // Two beans with the same tableName but different display names are unequal, even though
        // their toString results match.
        return Objects.equals(tableName, that.tableName)
                && Objects.equals(tableShowName, that.tableShowName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tableName, tableShowName);
    }
}
