// Stand-in for the designer's com.fr.design.editor.ValueEditorPane: edits one value of a chosen kind
// (text, number, date, boolean, parameter, formula, as the pane offers) in a text field.
package com.fr.design.editor;

import com.fr.base.Formula;
import com.fr.base.Parameter;
import com.fr.design.dialog.BasicPane;
import com.fr.design.gui.icombobox.UIComboBox;
import com.fr.design.gui.itextfield.UITextField;
import com.fr.stable.ParameterProvider;

import java.awt.BorderLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ValueEditorPane extends BasicPane {

    public static final String TEXT = "Text";
    public static final String NUMBER = "Number";
    public static final String DATE = "Date";
    public static final String BOOLEAN = "Boolean";
    public static final String PARAMETER = "Parameter";
    public static final String FORMULA = "Formula";

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private final List<String> kinds;
    private final UIComboBox kindComboBox;
    private final UITextField valueField = new UITextField();

    public ValueEditorPane(String... kinds) {
        this.kinds = Arrays.asList(kinds);
        this.kindComboBox = new UIComboBox(kinds);
        setLayout(new BorderLayout(2, 0));
        add(kindComboBox, BorderLayout.WEST);
        add(valueField, BorderLayout.CENTER);
    }

    private void select(String kind, String text) {
        kindComboBox.setSelectedItem(kinds.contains(kind) ? kind : kinds.get(0));
        valueField.setText(text);
    }

    /**
     * Shows the value in the editor of its kind.
     */
    public void populate(Object value) {
        if (value instanceof ParameterProvider) {
            select(PARAMETER, ((ParameterProvider) value).getName());
        } else if (value instanceof Formula) {
            select(FORMULA, ((Formula) value).getContent());
        } else if (value instanceof Date) {
            select(DATE, new SimpleDateFormat(DATE_FORMAT).format((Date) value));
        } else if (value instanceof Boolean) {
            select(BOOLEAN, value.toString());
        } else if (value instanceof Number) {
            select(NUMBER, value.toString());
        } else {
            select(TEXT, value == null ? "" : value.toString());
        }
    }

    /**
     * The value of the chosen kind: a String, a Long or Double, a Date (yyyy-MM-dd), a Boolean, a
     * Parameter (named without its leading "$") or a Formula. A number or date that does not parse
     * is returned as its text.
     */
    public Object update() {
        String kind = (String) kindComboBox.getSelectedItem();
        String text = valueField.getText();
        if (NUMBER.equals(kind)) {
            try {
                return text.matches("[-+]?\\d+") ? (Object) Long.valueOf(text.trim()) : Double.valueOf(text.trim());
            } catch (NumberFormatException e) {
                return text;
            }
        } else if (DATE.equals(kind)) {
            try {
                return new SimpleDateFormat(DATE_FORMAT).parse(text.trim());
            } catch (ParseException e) {
                return text;
            }
        } else if (BOOLEAN.equals(kind)) {
            return Boolean.valueOf(text.trim());
        } else if (PARAMETER.equals(kind)) {
            String name = text.trim();
            return new Parameter(name.startsWith("$") ? name.substring(1) : name);
        } else if (FORMULA.equals(kind)) {
            return new Formula(text);
        }
        return text;
    }

    @Override
    protected String title4PopupWindow() {
        return "Value";
    }
}
