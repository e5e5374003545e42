// Stand-in for the designer's com.fr.design.gui.icombobox.icombotree.CheckBoxTreeCellRenderer:
// draws a CheckBoxTreeNode as a check box showing its check state, followed by its text.
package com.fr.design.gui.icombobox.icombotree;

import com.fr.design.gui.ilable.UILabel;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

public class CheckBoxTreeCellRenderer extends JPanel implements TreeCellRenderer {

    protected JCheckBox check = new JCheckBox();
    protected UILabel label = new UILabel();

    public CheckBoxTreeCellRenderer() {
        setLayout(new BorderLayout(2, 0));
        setOpaque(false);
        check.setOpaque(false);
        add(check, BorderLayout.WEST);
        add(label, BorderLayout.CENTER);
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        check.setSelected(value instanceof CheckBoxTreeNode && ((CheckBoxTreeNode) value).isSelected());
        check.setEnabled(tree.isEnabled());
        label.setText(String.valueOf(value));
        label.setEnabled(tree.isEnabled());
        label.setForeground(UIManager.getColor(selected ? "Tree.selectionForeground" : "Tree.textForeground"));
        return this;
    }
}
