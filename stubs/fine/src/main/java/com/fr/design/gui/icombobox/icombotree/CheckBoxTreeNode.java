// Stand-in for the designer's com.fr.design.gui.icombobox.icombotree.CheckBoxTreeNode: a tree node
// with a check box. Checking a node checks its whole subtree; a parent is checked exactly when all
// its children are.
package com.fr.design.gui.icombobox.icombotree;

import javax.swing.tree.DefaultMutableTreeNode;

public class CheckBoxTreeNode extends DefaultMutableTreeNode {

    protected boolean isSelected;

    public CheckBoxTreeNode(Object userObject) {
        super(userObject);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        setSubtreeSelected(selected);
        updateParents();
    }

    private void setSubtreeSelected(boolean selected) {
        this.isSelected = selected;
        for (int i = 0; i < getChildCount(); i++) {
            Object child = getChildAt(i);
            if (child instanceof CheckBoxTreeNode) {
                ((CheckBoxTreeNode) child).setSubtreeSelected(selected);
            }
        }
    }

    private void updateParents() {
        Object parent = getParent();
        while (parent instanceof CheckBoxTreeNode) {
            CheckBoxTreeNode node = (CheckBoxTreeNode) parent;
            boolean all = node.getChildCount() > 0;
            for (int i = 0; i < node.getChildCount() && all; i++) {
                Object child = node.getChildAt(i);
                all = !(child instanceof CheckBoxTreeNode) || ((CheckBoxTreeNode) child).isSelected;
            }
            node.isSelected = all;
            parent = node.getParent();
        }
    }
}
