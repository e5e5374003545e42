/*
 * Manages a list of sort rows shown in a scrolling vertical panel, with a toolbar menu on top for
 * adding a row per column. initFields stores the columns that populate uses when it rebuilds rows
 * from saved TableDataSort beans, so it should run first. addShortCuts fills the menu with one
 * action per field, each holding a prebuilt row. addOrderConditionAttr and
 * removeOrderConditionAttr keep orderConditionPaneList and the panel in step, and update returns
 * one bean per row in list order.
 */
package com.fr.plugin.spider.ui;

import com.fr.design.condition.CellHighlightAddMenuDef;
import com.fr.design.dialog.BasicPane;
import com.fr.design.gui.icontainer.UIScrollPane;
import com.fr.design.gui.ilable.UILabel;
import com.fr.design.gui.itoolbar.UIToolbar;
import com.fr.design.layout.FRGUIPaneFactory;
import com.fr.design.menu.ShortCut;
import com.fr.design.menu.ToolBarDef;
import com.fr.general.ComparatorUtils;
import com.fr.locale.InterProviderFactory;
import com.fr.plugin.spider.action.SpiderHighLightAction;
import com.fr.plugin.spider.beans.TableDataField;
import com.fr.plugin.spider.beans.TableDataSort;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class SpiderOrderPane extends BasicPane {

    private JPanel selectedItemPane;
    private JPanel northPane;
    private UIScrollPane scrollPane;
    private CellHighlightAddMenuDef highlightAddMenuDef;
    /**
     * Rows in display order; each row's component name identifies it in lookups.
     */
    private List<SpiderOrderContentPane> orderConditionPaneList = new ArrayList<SpiderOrderContentPane>();
    private static final String MENU_ITEM_PATH = "com/fr/design/images/control/addPopup.png";
    private UIToolbar toolBar;
    private ToolBarDef toolBarDef;
    /**
     * initFields replaces this with a new list, so later changes to the caller's list do not reach
     * it; clear empties it.
     */
    private List<TableDataField> spiderFields = new ArrayList<TableDataField>();

    public SpiderOrderPane() {
        this.setLayout(new BorderLayout());
        initComponent();

    }

    /**
     * Also called by clear after removeAll, so it rebuilds the north and scroll panels from
     * scratch. The toolbar then stays empty until addShortCuts runs again.
     */
    public void initComponent() {
        northPane = FRGUIPaneFactory.createNormalFlowInnerContainer_S_Pane();
        selectedItemPane = FRGUIPaneFactory.createVerticalFlowLayout_Pane(true, 0, 5, 5);
        selectedItemPane.setBorder(BorderFactory.createLineBorder(this.getBackground(), 7));
        selectedItemPane.setBackground(Color.WHITE);
        JScrollPane selectedItemScrollPane = new JScrollPane(selectedItemPane);
        selectedItemScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        selectedItemScrollPane.setMinimumSize(new Dimension((int) selectedItemScrollPane.getPreferredSize().getWidth(), selectedItemPane.getHeight()));

        this.add(northPane, BorderLayout.NORTH);

        scrollPane = new UIScrollPane(selectedItemPane);


        this.add(scrollPane);
    }

    /**
     * Creates a fresh menu and toolbar definition on each call, so shortcuts from an earlier
     * addShortCuts are dropped.
     */
    private UIToolbar createMenuToolBar() {
        highlightAddMenuDef = new CellHighlightAddMenuDef();
        highlightAddMenuDef.setIconPath(MENU_ITEM_PATH);
        toolBarDef = new ToolBarDef();
        toolBar = ToolBarDef.createJToolBar();

        return toolBar;
    }

    public void initFields(List<TableDataField> fields) {
        this.spiderFields = new ArrayList<TableDataField>(fields);
    }


    public void addShortCuts(List<TableDataField> fields) {

        toolBar = createMenuToolBar();

        for (int i = 0; i < fields.size(); i++) {
            TableDataField field = fields.get(i);
            String name = field.getColumnName();

            // Each menu action gets its own row built for this field, with all fields offered as
            // its column choices.
            SpiderOrderContentPane conditionAttrPane = new SpiderOrderContentPane(name, fields, this);

            highlightAddMenuDef.addShortCut(new SpiderHighLightAction(name, this, conditionAttrPane));

            toolBarDef.addShortCut(new ShortCut[]{highlightAddMenuDef});
        }
        toolBarDef.updateToolBar(toolBar);
        // The north panel is emptied first, so repeated calls do not stack toolbars.
        northPane.removeAll();
        northPane.add(toolBar);
        northPane.add(new UILabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Add_Order")));
        northPane.validate();
        northPane.repaint();
    }

    public void clear() {
        orderConditionPaneList.clear();
        spiderFields.clear();
        removeAll();
        initComponent();
    }


    protected String title4PopupWindow() {
        return InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Order");
    }

    /**
     * A row whose name matches an existing row replaces it, both in the list and in its place on
     * the panel.
     */
    public void addOrderConditionAttr(JComponent jComponent) {
        // Names are compared with equals, so every registered row must have a non-null name. The
        // cast requires the argument to be a SpiderOrderContentPane.
        boolean containFlag = false;
        SpiderOrderContentPane contentPane = (SpiderOrderContentPane) jComponent;
        for (int i = 0; i < orderConditionPaneList.size(); i++) {
            if (orderConditionPaneList.get(i).getName().equals(contentPane.getName())) {
                // Keeps the replaced row's position on the panel; for example, replacing the
                // second of three rows leaves the new row second.
                int index = this.selectedItemPane.getComponentZOrder(orderConditionPaneList.get(i));
                this.selectedItemPane.remove(orderConditionPaneList.get(i));
                this.selectedItemPane.add(jComponent, index);
                orderConditionPaneList.set(i, contentPane);
                containFlag = true;
                break;
            }
        }
        if (!containFlag) {
            this.orderConditionPaneList.add(contentPane);
            this.selectedItemPane.add(jComponent);
        }
        refresh();
    }


    public void removeOrderConditionAttr(JComponent jComponent) {
        this.selectedItemPane.remove(jComponent);

        // The list entry is found by name, so the first registered row carrying that name is the
        // one removed from the list.
        SpiderOrderContentPane contentPane = getContentPaneByName(jComponent.getName());
        if (contentPane != null) {
            this.orderConditionPaneList.remove(contentPane);
        }
        refresh();
    }

    public SpiderOrderContentPane getContentPaneByName(String name) {
        for (SpiderOrderContentPane contentPane : orderConditionPaneList) {
            if (ComparatorUtils.equals(name, contentPane.getName())) {
                return contentPane;
            }
        }
        return null;
    }

    public List<TableDataSort> update() {

        List<TableDataSort> columnSortList = new ArrayList<TableDataSort>();
        for (int i = 0; i < orderConditionPaneList.size(); i++) {
            // Rows whose update returns null, such as rows with no fields, are left out.
            if ((orderConditionPaneList.get(i).update() != null)) {
                columnSortList.add(orderConditionPaneList.get(i).update());
            }
        }
        return columnSortList;
    }

    /**
     * Adds rows after any that already exist and does not check their names against them, unlike
     * addOrderConditionAttr.
     */
    public void populate(List<TableDataSort> columnSortList) {
        for (int i = 0; i < columnSortList.size(); i++) {
            TableDataSort columnSort = columnSortList.get(i);
            SpiderOrderContentPane contentPane = new SpiderOrderContentPane(columnSort.getColumnName(), spiderFields, this);
            contentPane.populate(columnSort);
            this.selectedItemPane.add(contentPane);
            this.orderConditionPaneList.add(contentPane);
        }
        refresh();
    }

    private void refresh() {
        // Revalidates so that added or removed rows get laid out, then repaints.
        scrollPane.validate();
        scrollPane.repaint();
    }
}
