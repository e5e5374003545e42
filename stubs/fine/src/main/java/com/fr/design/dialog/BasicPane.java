// Stand-in for the designer's com.fr.design.dialog.BasicPane: a titled pane that can be shown in a
// modal OK/Cancel dialog.
package com.fr.design.dialog;

import java.awt.Window;

import javax.swing.JPanel;

public abstract class BasicPane extends JPanel {

    /**
     * Title of the dialog that shows this pane.
     */
    protected abstract String title4PopupWindow();

    public String getTitle() {
        return title4PopupWindow();
    }

    /**
     * Checks the pane's input before the dialog accepts OK; a thrown exception's message is shown
     * and the dialog stays open. A pane with nothing to check passes.
     */
    public void checkValid() throws Exception {
    }

    /**
     * A medium-sized dialog showing this pane, telling the listener how it is closed.
     */
    public BasicDialog showMediumWindow(Window window, DialogActionListener listener) {
        BasicDialog dialog = new BasicDialog(window, this, BasicDialog.MEDIUM);
        dialog.addDialogActionListener(listener);
        return dialog;
    }
}
