// Stand-in for the report platform's com.fr.data.core.db.ColumnInformation: name, JDBC type, size and scale of a
// result column.
package com.fr.data.core.db;

public class ColumnInformation {

    private final String columnName;
    private final int columnType;
    private final String columnTypeName;
    private final int columnSize;
    private final int scale;

    public ColumnInformation(String columnName, int columnType, String columnTypeName, int columnSize, int scale) {
        this.columnName = columnName;
        this.columnType = columnType;
        this.columnTypeName = columnTypeName;
        this.columnSize = columnSize;
        this.scale = scale;
    }

    public String getColumnName() {
        return columnName;
    }

    /** The java.sql.Types code. */
    public int getColumnType() {
        return columnType;
    }

    public String getColumnTypeName() {
        return columnTypeName;
    }

    public int getColumnSize() {
        return columnSize;
    }

    public int getScale() {
        return scale;
    }

    @Override
    public String toString() {
        return columnName + " " + columnTypeName + "(" + columnSize + "," + scale + ")";
    }
}
