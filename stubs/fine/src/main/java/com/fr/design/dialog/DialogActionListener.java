// Stand-in for the designer's com.fr.design.dialog.DialogActionListener: told when a dialog is
// closed with OK or with Cancel.
package com.fr.design.dialog;

public interface DialogActionListener {

    void doOk();

    void doCancel();
}
