// Stand-in for the designer's com.fr.design.data.datapane.preview.PreviewTablePane: shows the rows a
// data set gives (at most MAX_ROWS) in a table dialog, or the error it raises.
package com.fr.design.data.datapane.preview;

import com.fr.base.TableData;
import com.fr.design.dialog.BasicDialog;
import com.fr.design.dialog.BasicPane;
import com.fr.design.gui.icontainer.UIScrollPane;
import com.fr.design.gui.ilable.UILabel;
import com.fr.design.mainframe.DesignerContext;
import com.fr.general.data.DataModel;
import com.fr.script.Calculator;

import java.awt.BorderLayout;

import javax.swing.JOptionPane;
import javax.swing.JTable;

public class PreviewTablePane extends BasicPane {

    public static final int MAX_ROWS = 1000;

    private PreviewTablePane(Object[][] rows, Object[] columns, int rowCount) {
        setLayout(new BorderLayout());
        JTable table = new JTable(rows, columns);
        table.setEnabled(false);
        add(new UIScrollPane(table), BorderLayout.CENTER);
        add(new UILabel("Rows: " + rowCount + (rowCount > rows.length ? " (first " + rows.length + " shown)" : "")), BorderLayout.SOUTH);
    }

    @Override
    protected String title4PopupWindow() {
        return "Preview";
    }

    public static void previewTableData(TableData tableData) {
        Object[][] rows;
        Object[] columns;
        int rowCount;
        DataModel model = null;
        try {
            model = tableData.createDataModel(Calculator.createCalculator());
            columns = new Object[model.getColumnCount()];
            for (int i = 0; i < columns.length; i++) {
                columns[i] = model.getColumnName(i);
            }
            rowCount = model.getRowCount();
            rows = new Object[Math.min(rowCount, MAX_ROWS)][columns.length];
            for (int r = 0; r < rows.length; r++) {
                for (int c = 0; c < columns.length; c++) {
                    rows[r][c] = model.getValueAt(r, c);
                }
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(DesignerContext.getDesignerFrame(), String.valueOf(e.getMessage()), "Preview", JOptionPane.ERROR_MESSAGE);
            return;
        } finally {
            if (model != null) {
                try {
                    model.release();
                } catch (Exception ignored) {
                    // the rows are read; a failed release changes nothing shown
                }
            }
        }
        BasicDialog dialog = new PreviewTablePane(rows, columns, rowCount).showMediumWindow(DesignerContext.getDesignerFrame(), null);
        dialog.setVisible(true);
    }
}
