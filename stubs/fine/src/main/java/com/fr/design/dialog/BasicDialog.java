// Stand-in for the designer's com.fr.design.dialog.BasicDialog: a modal dialog around a BasicPane
// with OK and Cancel buttons. OK first runs the pane's checkValid; a failure is shown and keeps the
// dialog open.
package com.fr.design.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class BasicDialog extends JDialog {

    public static final Dimension MEDIUM = new Dimension(600, 400);

    private final BasicPane pane;
    private final List<DialogActionListener> listeners = new ArrayList<DialogActionListener>();

    public BasicDialog(Window parent, BasicPane pane, Dimension size) {
        super(parent, pane.getTitle(), ModalityType.APPLICATION_MODAL);
        this.pane = pane;
        JPanel content = new JPanel(new BorderLayout());
        content.add(pane, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doOK();
            }
        });
        cancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        });
        buttons.add(ok);
        buttons.add(cancel);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(ok);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                doCancel();
            }
        });
        setSize(size);
        setLocationRelativeTo(parent);
    }

    public void addDialogActionListener(DialogActionListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void doOK() {
        try {
            pane.checkValid();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        for (DialogActionListener listener : new ArrayList<DialogActionListener>(listeners)) {
            listener.doOk();
        }
        dispose();
    }

    public void doCancel() {
        for (DialogActionListener listener : new ArrayList<DialogActionListener>(listeners)) {
            listener.doCancel();
        }
        dispose();
    }
}
