// Stand-in for the designer's com.fr.design.gui.icombobox.UIComboBoxRenderer: the list cell
// renderer of the designer's combo boxes.
package com.fr.design.gui.icombobox;

import javax.swing.DefaultListCellRenderer;

public class UIComboBoxRenderer extends DefaultListCellRenderer {
}
