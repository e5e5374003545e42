/*
 * One sort row owned by a SpiderOrderPane, made of a remove button, a column combo box and a
 * sort-rule combo box. The row's component name is kept equal to its column, so the order pane can
 * find and replace rows by name. update turns the row into a TableDataSort, and populate sets both
 * combo boxes from one.
 */
package com.fr.plugin.spider.ui;

import com.fr.base.BaseUtils;
import com.fr.design.dialog.BasicPane;
import com.fr.design.gui.ibutton.UIButton;
import com.fr.design.gui.icombobox.UIComboBox;
import com.fr.design.i18n.Toolkit;
import com.fr.general.Inter;
import com.fr.plugin.spider.beans.TableDataField;
import com.fr.plugin.spider.beans.TableDataSort;
import com.fr.plugin.spider.util.SpiderOperatorUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

public class SpiderOrderContentPane extends BasicPane {

    private UIComboBox columnCombobox;
    private UIComboBox ruleCombobox;
    private SpiderOrderPane orderPane;
    private UIButton cancelButton = new UIButton();
    private ActionListener cancleListener;
    private List<TableDataField> spiderFields;


    public SpiderOrderContentPane(String selectColumn, List<TableDataField> fields, SpiderOrderPane orderPane) {
        this.setPreferredSize(new Dimension(530, 25));
        this.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.setBackground(Color.WHITE);
        this.orderPane = orderPane;
        this.spiderFields = fields;
        initComponent(selectColumn);
    }

    private void initComponent(String selectColumn) {
        // Created before createCancelBt runs, because that method attaches it to the remove
        // button.
        cancleListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        };

        // The combo items follow the order of spiderFields, which update relies on to map the
        // selected index back to a field.
        String[] columnNames = new String[spiderFields.size()];
        int len = spiderFields.size();
        for (int i = 0; i < len; i++) {
            columnNames[i] = spiderFields.get(i).getColumnName();
        }

        columnCombobox = new UIComboBox(columnNames);
        // Set before the item listener is added, so this first selection does not trigger the
        // rename below.
        columnCombobox.setSelectedItem(selectColumn);
        columnCombobox.setPreferredSize(new Dimension(330, 20));
        columnCombobox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Looks this row up in the order pane by its current name and renames it to the
                // newly selected column. If no registered row has that name, nothing changes.
                SpiderOrderContentPane contentPane = SpiderOrderContentPane.this.orderPane.getContentPaneByName(SpiderOrderContentPane.this.getName());
                if (contentPane != null) {
                    contentPane.setName(((String) SpiderOrderContentPane.this.columnCombobox.getSelectedItem()));
                }

            }
        });


        ruleCombobox = new UIComboBox(SpiderOperatorUtil.ORDER_RULES);
        // New rows start on the rule whose text matches the localized ascending label.
        ruleCombobox.setSelectedItem(Toolkit.i18nText("Fine-Plugin_Spider_Asc"));
        ruleCombobox.setPreferredSize(new Dimension(150, 20));

        add(createCancelBt(cancelButton));
        add(columnCombobox);
        add(ruleCombobox);

        // The name starts as the initial column and is the key SpiderOrderPane uses to find the
        // row.
        this.setName(selectColumn);

    }

    private UIButton createCancelBt(UIButton button) {
        button = new UIButton(BaseUtils.readIcon("/com/fr/base/images/cell/control/remove.png"));
        button.setToolTipText(Toolkit.i18nText("Fine-Design_Basic_Action_Remove"));
        button.addActionListener(cancleListener);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setPreferredSize(new Dimension(25, 25));
        return button;
    }

    public List<TableDataField> getSpiderFields() {
        return this.spiderFields;
    }

    /**
     * Removal goes through the order pane, so the row leaves both its panel and its list.
     */
    private void doCancel() {
        orderPane.removeOrderConditionAttr(this);
    }

    public String nameForPopupMenuItem() {
        return Inter.getLocText("Fine-Plugin_Spider_Order");
    }

    public void populate(TableDataSort columnSort) {
        columnCombobox.setSelectedItem(columnSort.getColumnName());
        // The sort type is used as an index into SpiderOperatorUtil.ORDER_RULES, which is the same
        // value update stores.
        ruleCombobox.setSelectedIndex(columnSort.getSortType());
    }

    public TableDataSort update() {
        // With no fields there is nothing to sort by, so null is returned and SpiderOrderPane
        // skips the row.
        if (spiderFields.isEmpty()) {
            return null;
        }
        int index = columnCombobox.getSelectedIndex();
        // For example, with fields [name, age] and age selected, index 1 gives the type code of
        // age.
        return new TableDataSort((String) columnCombobox.getSelectedItem(), ruleCombobox.getSelectedIndex(), spiderFields.get(index).getType());
    }

    @Override
    protected String title4PopupWindow() {
        return null;
    }
}
