// Stand-in for the designer's com.fr.design.layout.TableLayoutHelper: builds a pane that lays out a
// grid of components (null cells stay empty) with TableLayout.
package com.fr.design.layout;

import java.awt.Component;

import javax.swing.JPanel;

public class TableLayoutHelper {

    private TableLayoutHelper() {
    }

    public static JPanel createTableLayoutPane(Component[][] components, double[] rowSize, double[] columnSize) {
        JPanel pane = new JPanel(new TableLayout(new double[][]{columnSize, rowSize}, 4, 4));
        for (int row = 0; row < components.length; row++) {
            for (int column = 0; components[row] != null && column < components[row].length; column++) {
                if (components[row][column] != null) {
                    pane.add(components[row][column], column + "," + row);
                }
            }
        }
        return pane;
    }
}
