// Stand-in for the report platform's com.fr.data.core.db.dialect.base.key.fieldtype.DialectFieldSqlTypeParameter:
// the column facts a dialect needs to choose the type a column is read as.
package com.fr.data.core.db.dialect.base.key.fieldtype;

public class DialectFieldSqlTypeParameter {

    private final int columnType;
    private final int columnSize;
    private final int scale;
    private final boolean bi;
    private final boolean highPrecision;

    public DialectFieldSqlTypeParameter(int columnType, int columnSize, int scale, boolean bi, boolean highPrecision) {
        this.columnType = columnType;
        this.columnSize = columnSize;
        this.scale = scale;
        this.bi = bi;
        this.highPrecision = highPrecision;
    }

    public int getColumnType() {
        return columnType;
    }

    public int getColumnSize() {
        return columnSize;
    }

    public int getScale() {
        return scale;
    }

    public boolean isBi() {
        return bi;
    }

    public boolean isHighPrecision() {
        return highPrecision;
    }
}
