// Stand-in for the designer's com.fr.design.gui.itree.refreshabletree.ExpandMutableTreeNode: a
// tree node that remembers whether it is expanded.
package com.fr.design.gui.itree.refreshabletree;

import javax.swing.tree.DefaultMutableTreeNode;

public class ExpandMutableTreeNode extends DefaultMutableTreeNode {

    private boolean expanded = true;

    public ExpandMutableTreeNode() {
        super();
    }

    public ExpandMutableTreeNode(Object userObject) {
        super(userObject);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
