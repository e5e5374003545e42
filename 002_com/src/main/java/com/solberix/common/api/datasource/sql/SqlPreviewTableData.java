/*
 * Holds an SQL preview as two lists, set together or one by one; it checks nothing, so rows need
 * not match the column count.
 */
package com.solberix.common.api.datasource.sql;

import java.io.Serializable;
import java.util.List;

/**
 * Preview of the result of an SQL statement: the column names and the first rows.
 */
public class SqlPreviewTableData implements Serializable {
    /**
     * A fixed id keeps earlier serialized previews readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 8151470466376416219L;
    private List<String> columnNames;
    private List<List<Object>> rows;

    public SqlPreviewTableData() {
    }

    /**
     * Stores both lists as given, without copies.
     */
    public SqlPreviewTableData(List<String> columnNames, List<List<Object>> rows) {
        this.columnNames = columnNames;
        this.rows = rows;
    }

    public List<String> getColumnNames() {
        return columnNames;
    }

    public void setColumnNames(List<String> columnNames) {
        this.columnNames = columnNames;
    }

    public List<List<Object>> getRows() {
        return rows;
    }

    public void setRows(List<List<Object>> rows) {
        this.rows = rows;
    }
}
