// Stand-in for the designer's com.fr.design.gui.icombobox.icombotree.CheckBoxTreeNodeSelectionListener:
// a click on a row of a JTree toggles the check of its CheckBoxTreeNode.
package com.fr.design.gui.icombobox.icombotree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class CheckBoxTreeNodeSelectionListener extends MouseAdapter {

    @Override
    public void mouseClicked(MouseEvent event) {
        JTree tree = (JTree) event.getSource();
        int row = tree.getRowForLocation(event.getX(), event.getY());
        TreePath path = tree.getPathForRow(row);
        if (path == null || !(path.getLastPathComponent() instanceof CheckBoxTreeNode)) {
            return;
        }
        CheckBoxTreeNode node = (CheckBoxTreeNode) path.getLastPathComponent();
        node.setSelected(!node.isSelected());
        tree.repaint();
    }
}
