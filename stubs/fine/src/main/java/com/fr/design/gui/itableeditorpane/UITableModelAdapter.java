// Stand-in for the designer's com.fr.design.gui.itableeditorpane.UITableModelAdapter: the rows of a
// table editor (one bean per row) and the actions of its tool bar.
package com.fr.design.gui.itableeditorpane;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public abstract class UITableModelAdapter<T> extends AbstractTableModel {

    private final String[] columnNames;
    private final List<T> rows = new ArrayList<T>();
    private JTable table;

    protected UITableModelAdapter(String[] columnNames) {
        this.columnNames = columnNames.clone();
    }

    /**
     * The actions of the editor's tool bar.
     */
    public abstract UITableEditAction[] createAction();

    public JTable getTable() {
        return table;
    }

    void setTable(JTable table) {
        this.table = table;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    public List<T> getList() {
        return new ArrayList<T>(rows);
    }

    public void setList(List<T> list) {
        rows.clear();
        rows.addAll(list);
        fireTableDataChanged();
    }

    public T getRow(int index) {
        return rows.get(index);
    }

    public void addRow(T row) {
        rows.add(row);
        fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    }

    public void removeRow(int index) {
        rows.remove(index);
        fireTableRowsDeleted(index, index);
    }

    public void moveRow(int index, int step) {
        int target = index + step;
        if (index >= 0 && target >= 0 && target < rows.size()) {
            Collections.swap(rows, index, target);
            fireTableRowsUpdated(Math.min(index, target), Math.max(index, target));
        }
    }

    /**
     * The selected row, or -1 (finishing a running cell edit first).
     */
    protected int selectedRow() {
        if (table == null) {
            return -1;
        }
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        return table.getSelectedRow();
    }
}
