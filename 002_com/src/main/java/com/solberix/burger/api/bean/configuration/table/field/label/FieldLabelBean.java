/*
 * Ties one label to one field id; equality and hashing use both, so one field with two labels
 * gives two distinct beans, and a bean with either value null equals only a bean that is null
 * there too.
 */
package com.solberix.burger.api.bean.configuration.table.field.label;

import java.io.Serializable;
import java.util.Objects;

/**
 * A label given to a field.
 */
public class FieldLabelBean implements Serializable {

    private String fieldId;
    private String label;

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FieldLabelBean that = (FieldLabelBean) o;
        return Objects.equals(fieldId, that.fieldId)
                && Objects.equals(label, that.label);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fieldId, label);
    }
}
