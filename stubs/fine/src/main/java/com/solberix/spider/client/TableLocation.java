// Stand-in for the extracted-data engine's table location (an outside engine, not rebuilt).
package com.solberix.spider.client;

import java.io.Serializable;
import java.util.Objects;

/**
 * Where an extracted table is kept: its database and its name there.
 */
public class TableLocation implements Serializable {
    private static final long serialVersionUID = 2779061425624591283L;
    private final String dbName;
    private final String tableName;

    public TableLocation(String dbName, String tableName) {
        this.dbName = dbName;
        this.tableName = tableName;
    }

    public String getDbName() {
        return dbName;
    }

    public String getTableName() {
        return tableName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TableLocation && Objects.equals(dbName, ((TableLocation) o).dbName)
                && Objects.equals(tableName, ((TableLocation) o).tableName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dbName, tableName);
    }

    @Override
    public String toString() {
        return dbName + "." + tableName;
    }
}
