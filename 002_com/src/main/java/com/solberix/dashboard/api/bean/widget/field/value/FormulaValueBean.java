/*
 * Stores a formula as a plain string. As a WidgetBeanFieldValue, its class name is written into
 * the JSON under @class.
 */
package com.solberix.dashboard.api.bean.widget.field.value;

import com.solberix.dashboard.api.bean.widget.field.WidgetBeanFieldValue;

/**
 * A field calculated by a formula.
 */
public class FormulaValueBean implements WidgetBeanFieldValue {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
