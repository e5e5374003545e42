// Stand-in for the designer's com.fr.design.gui.itableeditorpane.ParameterTableModel: the table of a
// data set's parameters, name and value. A value typed with a leading "=" is a formula, else text.
package com.fr.design.gui.itableeditorpane;

import com.fr.base.Formula;
import com.fr.base.Parameter;
import com.fr.stable.ParameterProvider;

import java.awt.event.ActionEvent;

public class ParameterTableModel extends UITableModelAdapter<ParameterProvider> {

    public ParameterTableModel() {
        super(new String[]{"Parameter", "Value"});
    }

    @Override
    public UITableEditAction[] createAction() {
        return createDBTableAction();
    }

    /**
     * Add, remove, move up and move down.
     */
    public UITableEditAction[] createDBTableAction() {
        return new UITableEditAction[]{new AddAction(), new RemoveAction(), new MoveAction("Up", -1), new MoveAction("Down", 1)};
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return true;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ParameterProvider parameter = getRow(rowIndex);
        if (columnIndex == 0) {
            return parameter.getName();
        }
        Object value = parameter.getValue();
        return value == null ? "" : value.toString();
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        ParameterProvider parameter = getRow(rowIndex);
        String text = value == null ? "" : value.toString();
        if (columnIndex == 0) {
            parameter.setName(text);
        } else {
            parameter.setValue(text.startsWith("=") ? new Formula(text) : text);
        }
        fireTableCellUpdated(rowIndex, columnIndex);
    }

    private class AddAction extends UITableEditAction {
        AddAction() {
            setName("Add");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            addRow(new Parameter("p" + (getRowCount() + 1)));
        }

        @Override
        public void checkEnabled() {
            setEnabled(true);
        }
    }

    private class RemoveAction extends UITableEditAction {
        RemoveAction() {
            setName("Remove");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            int row = selectedRow();
            if (row >= 0) {
                removeRow(row);
            }
        }

        @Override
        public void checkEnabled() {
            setEnabled(getTable() != null && getTable().getSelectedRow() >= 0);
        }
    }

    private class MoveAction extends UITableEditAction {
        private final int step;

        MoveAction(String name, int step) {
            setName(name);
            this.step = step;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            int row = selectedRow();
            int target = row + step;
            if (row >= 0 && target >= 0 && target < getRowCount()) {
                moveRow(row, step);
                getTable().getSelectionModel().setSelectionInterval(target, target);
            }
        }

        @Override
        public void checkEnabled() {
            int row = getTable() == null ? -1 : getTable().getSelectedRow();
            setEnabled(row >= 0 && row + step >= 0 && row + step < getRowCount());
        }
    }
}
