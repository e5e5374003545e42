// Stand-in for the designer's com.fr.design.gui.ilable.UILabel: a plain Swing label.
package com.fr.design.gui.ilable;

import javax.swing.JLabel;

public class UILabel extends JLabel {

    public UILabel() {
        super();
    }

    public UILabel(String text) {
        super(text);
    }
}
