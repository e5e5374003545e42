// Stand-in for the designer's com.fr.design.gui.ibutton.UIButton: a plain Swing button.
package com.fr.design.gui.ibutton;

import javax.swing.Icon;
import javax.swing.JButton;

public class UIButton extends JButton {

    public UIButton() {
        super();
    }

    public UIButton(String text) {
        super(text);
    }

    public UIButton(Icon icon) {
        super(icon);
    }
}
