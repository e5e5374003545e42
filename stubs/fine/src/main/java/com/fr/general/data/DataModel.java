// Stand-in for the report platform's com.fr.general.data.DataModel: the rows and columns a data set gives.
package com.fr.general.data;

public interface DataModel {

    int getColumnCount() throws TableDataException;

    String getColumnName(int columnIndex) throws TableDataException;

    /** The index of the column with the name (case-insensitive), or -1. */
    int getColumnIndex(String columnName) throws TableDataException;

    boolean hasRow(int rowIndex) throws TableDataException;

    int getRowCount() throws TableDataException;

    Object getValueAt(int rowIndex, int columnIndex) throws TableDataException;

    /** Frees what the model holds (connections, result sets). */
    void release() throws Exception;
}
