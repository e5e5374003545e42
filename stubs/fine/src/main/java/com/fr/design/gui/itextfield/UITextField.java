// Stand-in for the designer's com.fr.design.gui.itextfield.UITextField: a plain Swing text field.
package com.fr.design.gui.itextfield;

import javax.swing.JTextField;

public class UITextField extends JTextField {

    public UITextField() {
        super();
    }

    public UITextField(String text) {
        super(text);
    }
}
