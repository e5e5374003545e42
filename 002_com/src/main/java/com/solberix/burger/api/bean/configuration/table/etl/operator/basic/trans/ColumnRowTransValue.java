package com.solberix.burger.api.bean.configuration.table.etl.operator.basic.trans;

import java.util.List;

/**
 * Column to row transformation: the field whose values become columns, the field they are read
 * according to, and the value renames.
 */
public class ColumnRowTransValue {

    private String accordingField;
    private boolean allSelect;
    private String fieldId;
    private List<ColumnInitalItem> initialFields;
    private List<ColumnInitalItem> values;

    public String getAccordingField() {
        return accordingField;
    }

    public void setAccordingField(String accordingField) {
        this.accordingField = accordingField;
    }

    public boolean isAllSelect() {
        return allSelect;
    }

    public void setAllSelect(boolean allSelect) {
        this.allSelect = allSelect;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public List<ColumnInitalItem> getInitialFields() {
        return initialFields;
    }

    public void setInitialFields(List<ColumnInitalItem> initialFields) {
        this.initialFields = initialFields;
    }

    public List<ColumnInitalItem> getValues() {
        return values;
    }

    public void setValues(List<ColumnInitalItem> values) {
        this.values = values;
    }
}
