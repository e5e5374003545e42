// Stand-in for the designer's com.fr.design.menu.ShortCut: an entry that can put itself into a
// tool bar or a pop-up menu.
package com.fr.design.menu;

import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

public interface ShortCut {

    /**
     * Adds this entry to the tool bar.
     */
    void intoJToolBar(JToolBar toolBar);

    /**
     * Adds this entry to the pop-up menu.
     */
    void intoJPopupMenu(JPopupMenu menu);
}
