/*
 * One summary row for a field, made of a disabled text field with its column name and a combo box
 * of the summary operators offered for the field's type. The combo box shows the meanings from
 * getOperatorMeanings, while update maps the chosen index back into the operators array to build a
 * TableDataSummary.
 */
package com.fr.plugin.spider.ui;

import com.solberix.constant.Type;
import com.fr.design.dialog.BasicPane;
import com.fr.design.gui.icombobox.UIComboBox;
import com.fr.design.gui.itextfield.UITextField;
import com.fr.plugin.spider.beans.TableDataField;
import com.fr.plugin.spider.beans.TableDataSummary;
import com.fr.plugin.spider.util.SpiderOperatorUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

public class SpiderSummaryContentPane extends BasicPane {

    private UITextField columnNameText;
    private UIComboBox summaryCombo;
    private String[] operators;
    /**
     * Parsed once from the field's type code. It selects which operators are offered and is
     * written back as an int by update.
     */
    private Type columnType;
    private String originColumnName;

    public SpiderSummaryContentPane(TableDataField field) {
        this.setPreferredSize(new Dimension(530, 25));
        this.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.setBackground(Color.WHITE);

        initComponent(field);
    }

    private void initComponent(TableDataField field) {
        this.columnType = Type.fromInt(field.getType());

        this.originColumnName = field.getOriginColumnName();
        this.columnNameText = new UITextField(field.getColumnName());
        columnNameText.setPreferredSize(new Dimension(360, 20));
        columnNameText.setEnabled(false);
        this.operators = SpiderOperatorUtil.getOperators(columnType);
        String[] operatorMeanings = SpiderOperatorUtil.getOperatorMeanings(operators, columnType);
        summaryCombo = new UIComboBox(operatorMeanings);
        summaryCombo.setPreferredSize(new Dimension(150, 20));

        add(columnNameText);
        add(summaryCombo);


    }

    public void populate(TableDataSummary columnSummary) {
        columnNameText.setText(columnSummary.getColumnName());
        // Selection is by meaning text, so the saved meaning must match one produced for this
        // column type.
        summaryCombo.setSelectedItem(columnSummary.getSummaryMeaning());
    }

    public TableDataSummary update() {
        int index = summaryCombo.getSelectedIndex();
        // For example, if the combo box shows three meanings and the second is chosen,
        // operators[1] is saved. This relies on the meanings being listed in the same order as
        // operators.
        return new TableDataSummary(columnNameText.getText(), originColumnName, operators[index], columnType.toInt());
    }

    @Override
    protected String title4PopupWindow() {
        return null;
    }
}
