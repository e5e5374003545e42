// Stand-in for the designer's com.fr.design.gui.icombobox.UIComboBox: a Swing combo box that tells
// its change listeners when the selected item changes, until removeChangeListener detaches that.
package com.fr.design.gui.icombobox;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class UIComboBox extends JComboBox {

    private final ItemListener changeListener = new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                fireStateChanged();
            }
        }
    };

    public UIComboBox() {
        super();
        addItemListener(changeListener);
    }

    public UIComboBox(Object[] items) {
        super(items);
        addItemListener(changeListener);
    }

    public UIComboBox(ComboBoxModel model) {
        super(model);
        addItemListener(changeListener);
    }

    public void addChangeListener(ChangeListener listener) {
        listenerList.add(ChangeListener.class, listener);
    }

    /**
     * Stops telling change listeners about selection changes; item listeners still fire.
     */
    public void removeChangeListener() {
        removeItemListener(changeListener);
    }

    protected void fireStateChanged() {
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : listenerList.getListeners(ChangeListener.class)) {
            listener.stateChanged(event);
        }
    }
}
