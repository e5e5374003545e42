// Stand-in for the designer's com.fr.design.condition.CellHighlightAddMenuDef: an "add" button
// for a tool bar that opens a pop-up menu of its entries.
package com.fr.design.condition;

import com.fr.design.gui.ibutton.UIButton;
import com.fr.design.menu.ShortCut;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

public class CellHighlightAddMenuDef implements ShortCut {

    private final List<ShortCut> shortCuts = new ArrayList<ShortCut>();
    private String iconPath;

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void addShortCut(ShortCut shortCut) {
        shortCuts.add(shortCut);
    }

    private JPopupMenu createPopupMenu() {
        JPopupMenu menu = new JPopupMenu();
        for (ShortCut shortCut : shortCuts) {
            shortCut.intoJPopupMenu(menu);
        }
        return menu;
    }

    /**
     * The button shows the icon found at iconPath on the class path, or "+" when there is none.
     */
    @Override
    public void intoJToolBar(JToolBar toolBar) {
        final UIButton button = new UIButton("+");
        URL url = iconPath == null ? null : CellHighlightAddMenuDef.class.getClassLoader().getResource(iconPath.startsWith("/") ? iconPath.substring(1) : iconPath);
        if (url != null) {
            button.setText(null);
            button.setIcon(new ImageIcon(url));
        }
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                createPopupMenu().show(button, 0, button.getHeight());
            }
        });
        toolBar.add(button);
    }

    @Override
    public void intoJPopupMenu(JPopupMenu menu) {
        JMenu subMenu = new JMenu("+");
        for (ShortCut shortCut : shortCuts) {
            shortCut.intoJPopupMenu(subMenu.getPopupMenu());
        }
        menu.add(subMenu);
    }
}
