// Stand-in for the designer's com.fr.design.gui.itree.refreshabletree.ExpandMutableTreeNode: a node
// of the designer's trees.
package com.fr.design.gui.itree.refreshabletree;

import javax.swing.tree.DefaultMutableTreeNode;

public class ExpandMutableTreeNode extends DefaultMutableTreeNode {

    public ExpandMutableTreeNode() {
        super();
    }

    public ExpandMutableTreeNode(Object userObject) {
        super(userObject);
    }
}
