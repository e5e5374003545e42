// Stand-in for the designer's com.fr.design.actions.UpdateAction: a Swing action with a name,
// mnemonic and small icon that shows as a tool bar button or a menu item.
package com.fr.design.actions;

import com.fr.design.gui.ibutton.UIButton;
import com.fr.design.menu.ShortCut;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

public abstract class UpdateAction extends AbstractAction implements ShortCut {

    public void setName(String name) {
        putValue(NAME, name);
    }

    public String getName() {
        return (String) getValue(NAME);
    }

    public void setMnemonic(char mnemonic) {
        putValue(MNEMONIC_KEY, (int) Character.toUpperCase(mnemonic));
    }

    public void setSmallIcon(Icon icon) {
        putValue(SMALL_ICON, icon);
    }

    @Override
    public void intoJToolBar(JToolBar toolBar) {
        UIButton button = new UIButton();
        button.setAction(this);
        toolBar.add(button);
    }

    @Override
    public void intoJPopupMenu(JPopupMenu menu) {
        menu.add(new JMenuItem(this));
    }
}
