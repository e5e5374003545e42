/*
 * Holds a parameter name and an int type, with value equality over both fields, so instances can
 * serve as set members and map keys.
 */
package com.solberix.dashboard.api.bean.widget.parameter;

import java.util.Objects;

/**
 * A SQL parameter offered to widgets, by name and type.
 */
public class WidgetSQLParameterBean {
    private String text;
    private int type;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WidgetSQLParameterBean)) {
            return false;
        }
        WidgetSQLParameterBean that = (WidgetSQLParameterBean) o;
        // Two parameters with the same text but different types are unequal, and Objects.equals
        // treats two null texts as equal.
        return type == that.type && Objects.equals(text, that.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, type);
    }
}
