// Stand-in for the designer's com.fr.design.gui.itoolbar.UIToolbar: a fixed (not floatable) tool bar.
package com.fr.design.gui.itoolbar;

import java.awt.FlowLayout;

import javax.swing.JToolBar;

public class UIToolbar extends JToolBar {

    public UIToolbar() {
        this(FlowLayout.LEFT);
    }

    public UIToolbar(int align) {
        setFloatable(false);
        setLayout(new FlowLayout(align, 2, 2));
    }
}
