/*
 * Checks that the filter condition editor's column combo box drops earlier columns once it is
 * repopulated with an empty map.
 */
package com.fr.plugin.spider.ui;

import com.solberix.constant.Type;
import org.junit.Test;

import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;

import static org.junit.Assert.assertEquals;

/**
 * The filter condition editor: its column choice follows the columns it was last given.
 */
public class SpiderDSColumnConditionPaneTest {

    /**
     * Searches nested containers depth first, in component order, and returns the first combo box
     * it meets, or null when there is none.
     */
    private static JComboBox firstCombo(Container container) {
        for (Component child : container.getComponents()) {
            JComboBox combo = child instanceof JComboBox ? (JComboBox) child
                    : child instanceof Container ? firstCombo((Container) child) : null;
            if (combo != null) {
                return combo;
            }
        }
        return null;
    }

    @Test
    public void columnsRepopulatedEmptyAreNoLongerOffered() {
        System.setProperty("java.awt.headless", "true");
        SpiderDSColumnConditionPane pane = new SpiderDSColumnConditionPane();
        Map<String, Integer> columns = new HashMap<>();
        columns.put("CITY", Type.String.toInt());
        columns.put("AMOUNT", Type.Double.toInt());
        pane.populateColumns(columns);
        pane.populateColumns(new HashMap<>());
        JComboBox columnCombo = firstCombo(pane);
        // With no items this selects index -1, which JComboBox accepts as clearing the selection.
        columnCombo.setSelectedIndex(columnCombo.getItemCount() - 1);
        assertEquals(0, columnCombo.getItemCount());
    }
}
