// Stand-in for the designer's com.fr.design.gui.itableeditorpane.UITableEditorPane: edits a list of
// beans in a table, with the model's actions in a tool bar above it.
package com.fr.design.gui.itableeditorpane;

import com.fr.design.dialog.BasicPane;
import com.fr.design.gui.icontainer.UIScrollPane;
import com.fr.design.gui.itoolbar.UIToolbar;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class UITableEditorPane<T> extends BasicPane {

    private final UITableModelAdapter<T> model;
    private final JTable table;
    private final UITableEditAction[] actions;

    public UITableEditorPane(UITableModelAdapter<T> model) {
        this.model = model;
        this.table = new JTable(model);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        model.setTable(table);
        setLayout(new BorderLayout());
        actions = model.createAction();
        UIToolbar toolbar = new UIToolbar();
        for (UITableEditAction action : actions) {
            action.intoJToolBar(toolbar);
        }
        add(toolbar, BorderLayout.NORTH);
        add(new UIScrollPane(table), BorderLayout.CENTER);
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                checkActions();
            }
        });
        model.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                checkActions();
            }
        });
        checkActions();
    }

    private void checkActions() {
        for (UITableEditAction action : actions) {
            action.checkEnabled();
        }
    }

    public UITableModelAdapter<T> getTableModel() {
        return model;
    }

    public void populate(T[] values) {
        if (table.isEditing()) {
            table.getCellEditor().cancelCellEditing();
        }
        model.setList(values == null ? java.util.Collections.<T>emptyList() : Arrays.asList(values));
    }

    /**
     * The rows as edited (a running cell edit is finished first).
     */
    public List<T> update() {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        return model.getList();
    }

    @Override
    protected String title4PopupWindow() {
        return "Table";
    }
}
