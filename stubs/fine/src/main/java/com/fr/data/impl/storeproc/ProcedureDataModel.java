// Stand-in for the report platform's com.fr.data.impl.storeproc.ProcedureDataModel: one result of a stored
// procedure, held in memory.
package com.fr.data.impl.storeproc;

import com.fr.data.AbstractDataModel;
import com.fr.general.data.TableDataException;

import java.util.ArrayList;
import java.util.List;

public class ProcedureDataModel extends AbstractDataModel {

    private final String name;
    private final String[] columnNames;
    private final List<Object[]> rows;

    public ProcedureDataModel(String name, String[] columnNames, List<Object[]> rows) {
        this.name = name;
        this.columnNames = columnNames;
        this.rows = rows == null ? new ArrayList<>() : rows;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int columnIndex) throws TableDataException {
        check(columnIndex >= 0 && columnIndex < columnNames.length, "column " + columnIndex);
        return columnNames[columnIndex];
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) throws TableDataException {
        check(rowIndex >= 0 && rowIndex < rows.size(), "row " + rowIndex);
        check(columnIndex >= 0 && columnIndex < columnNames.length, "column " + columnIndex);
        return rows.get(rowIndex)[columnIndex];
    }

    private static void check(boolean ok, String what) throws TableDataException {
        if (!ok) {
            throw new TableDataException(what + " out of range");
        }
    }
}
