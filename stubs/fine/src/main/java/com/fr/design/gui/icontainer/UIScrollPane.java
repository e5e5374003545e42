// Stand-in for the designer's com.fr.design.gui.icontainer.UIScrollPane: a plain Swing scroll pane.
package com.fr.design.gui.icontainer;

import java.awt.Component;

import javax.swing.JScrollPane;

public class UIScrollPane extends JScrollPane {

    public UIScrollPane(Component view) {
        super(view);
    }
}
