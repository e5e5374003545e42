/*
 * Shared base for every added column kind. It holds the three common string fields and supplies
 * getName and getFieldId for AddNewColumnValueBean, leaving getType and accept to each subclass.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.add;

import java.util.Objects;

/**
 * The new column's name, its field id and the text the user described it with.
 */
public abstract class AbstractAddNewColumnValueBean implements AddNewColumnValueBean {

    private String name;
    private String fieldId;
    private String text;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact runtime class match, not instanceof. An expression column and a rank
        // column with the same name, fieldId and text stay unequal, and subclasses can cast right
        // after calling this without the cast failing.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AbstractAddNewColumnValueBean that = (AbstractAddNewColumnValueBean) o;
        return Objects.equals(name, that.name)
                && Objects.equals(fieldId, that.fieldId)
                && Objects.equals(text, that.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, fieldId, text);
    }
}
