// Stand-in for the designer's com.fr.design.utils.gui.GUICoreUtils: small helpers that build panes.
package com.fr.design.utils.gui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

public class GUICoreUtils {

    private GUICoreUtils() {
    }

    /**
     * Builds a BorderLayout pane from pairs of component and constraint, e.g.
     * {button, BorderLayout.NORTH, label, BorderLayout.CENTER}.
     */
    public static JPanel createBorderLayoutPane(Object[] componentsAndConstraints) {
        JPanel pane = new JPanel(new BorderLayout());
        for (int i = 0; i + 1 < componentsAndConstraints.length; i += 2) {
            if (componentsAndConstraints[i] != null) {
                pane.add((Component) componentsAndConstraints[i], componentsAndConstraints[i + 1]);
            }
        }
        return pane;
    }
}
