// Stand-in for the designer's com.fr.design.dialog.DialogActionAdapter: a listener that reacts to
// nothing unless a subclass overrides doOk or doCancel.
package com.fr.design.dialog;

public class DialogActionAdapter implements DialogActionListener {

    @Override
    public void doOk() {
    }

    @Override
    public void doCancel() {
    }
}
