// Stand-in for the designer's com.fr.design.menu.ToolBarDef: the list of entries of a tool bar,
// written into a JToolBar on update.
package com.fr.design.menu;

import com.fr.design.gui.itoolbar.UIToolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JToolBar;

public class ToolBarDef {

    private final List<ShortCut> shortCuts = new ArrayList<ShortCut>();

    public static UIToolbar createJToolBar() {
        return new UIToolbar();
    }

    public void addShortCut(ShortCut... shortCuts) {
        this.shortCuts.addAll(Arrays.asList(shortCuts));
    }

    public int getShortCutCount() {
        return shortCuts.size();
    }

    /**
     * Replaces the tool bar's content with one component per entry, in the order they were added.
     */
    public void updateToolBar(JToolBar toolBar) {
        toolBar.removeAll();
        for (ShortCut shortCut : shortCuts) {
            shortCut.intoJToolBar(toolBar);
        }
        toolBar.validate();
        toolBar.repaint();
    }
}
