/*
 * Drives the order pane through the same highlight actions its menu fires and checks the sort list
 * that update returns. The tests expect one row per column. A column added again keeps its place
 * and its current setting. Rows populated later come after the rows already present.
 */
package com.fr.plugin.spider.ui;

import com.fr.plugin.spider.action.SpiderHighLightAction;
import com.fr.plugin.spider.beans.TableDataField;
import com.fr.plugin.spider.beans.TableDataSort;
import com.solberix.constant.Type;
import org.junit.Test;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;

import static org.junit.Assert.assertEquals;

/**
 * Sort rows added from the order dialog's menu: one row per column, a column added again replaces its row.
 */
public class SpiderOrderPaneTest {

    /**
     * Fires the action for a column with a new content pane built from the field list, as a menu
     * item would; the action command carries the column name padded with spaces.
     */
    private static void add(SpiderOrderPane pane, List<TableDataField> fields, String column) {
        new SpiderHighLightAction(column, pane, new SpiderOrderContentPane(column, fields, pane))
                .actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, " " + column + " "));
    }

    @Test
    public void menuAddsOneSortRowPerColumn() {
        System.setProperty("java.awt.headless", "true");
        List<TableDataField> fields = Arrays.asList(new TableDataField("CITY", "CITY", Type.String.toInt(), false),
                new TableDataField("AMOUNT", "AMOUNT", Type.Double.toInt(), false));
        SpiderOrderPane pane = new SpiderOrderPane();
        pane.initFields(fields);
        pane.addShortCuts(fields);
        add(pane, fields, "AMOUNT");
        add(pane, fields, "CITY");
        add(pane, fields, "AMOUNT");
        // Adding AMOUNT, CITY, AMOUNT gives two rows. The repeat neither adds a row nor moves
        // AMOUNT behind CITY, and both rows keep sort value 0.
        assertEquals(Arrays.asList(new TableDataSort("AMOUNT", 0, Type.Double.toInt()), new TableDataSort("CITY", 0, Type.String.toInt())),
                pane.update());
        pane.removeOrderConditionAttr(pane.getContentPaneByName("AMOUNT"));
        // With AMOUNT's row removed, populating it with sort value 1 appends it after CITY.
        pane.populate(Collections.singletonList(new TableDataSort("AMOUNT", 1, Type.Double.toInt())));
        assertEquals(Arrays.asList(new TableDataSort("CITY", 0, Type.String.toInt()), new TableDataSort("AMOUNT", 1, Type.Double.toInt())),
                pane.update());
    }

    @Test
    public void columnAddedAgainShowsTheRowThatIsSaved() {
        System.setProperty("java.awt.headless", "true");
        List<TableDataField> fields = Collections.singletonList(new TableDataField("AMOUNT", "AMOUNT", Type.Double.toInt(), false));
        SpiderOrderPane pane = new SpiderOrderPane();
        pane.initFields(fields);
        add(pane, fields, "AMOUNT");
        add(pane, fields, "AMOUNT");
        // The pane's second child is the scroll pane whose view holds one panel per sort row.
        Container rows = (Container) ((JScrollPane) pane.getComponent(1)).getViewport().getView();
        assertEquals(1, rows.getComponentCount());
        ((JComboBox) ((Container) rows.getComponent(0)).getComponent(2)).setSelectedIndex(1);
        assertEquals(Collections.singletonList(new TableDataSort("AMOUNT", 1, Type.Double.toInt())), pane.update());
    }
}
