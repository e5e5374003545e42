package com.solberix.burger.api.bean.configuration.table.etl.operator.add;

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
}
