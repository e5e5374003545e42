package com.fr.plugin.spider.ui;

import com.fr.design.gui.icombobox.icombotree.CheckBoxTreeCellRenderer;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;

/**
 * Check box tree renderer that greys out the columns named in the ash list: those are in use
 * elsewhere (a measure chosen as dimension or the other way round) and cannot be picked here.
 */
public class SpiderTreeCellRenderer extends CheckBoxTreeCellRenderer {

    private List<String> ashList = new ArrayList<String>();

    public List<String> getAshList() {
        return ashList;
    }

    public void setAshList(List<String> ashList) {
        // Stores a copy, so later changes to the caller's list do not change what is greyed. Null
        // means no column is greyed.
        this.ashList = ashList == null ? new ArrayList<String>() : new ArrayList<String>(ashList);
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        // Nodes are matched by their string form, so an ash list entry must equal the node's
        // String.valueOf text exactly.
        boolean ash = ashList.contains(String.valueOf(value));
        // A disabled tree disables every node, greyed or not. An enabled tree still disables the
        // ash list columns.
        check.setEnabled(!ash && tree.isEnabled());
        label.setEnabled(!ash && tree.isEnabled());
        return this;
    }
}
