/*
 * Stores the settings of a column to row transformation: the according field, an allSelect flag,
 * the field id, and two lists of ColumnInitalItem. Equality requires every field and every list
 * element to match in order.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.basic.trans;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Column to row transformation: the field whose values become columns, the field they are read
 * according to, and the value renames.
 */
public class ColumnRowTransValue implements Serializable {

    private String accordingField;
    /**
     * A boxed Boolean, so it has three states: null, true and false. Objects.equals in equals
     * treats null and false as different.
     */
    private Boolean allSelect;
    private String fieldId;
    /**
     * This list and values share the element type ColumnInitalItem but are compared separately, so
     * moving an entry from one list to the other changes equality.
     */
    private List<ColumnInitalItem> initialFields;
    /**
     * Each element carries its own selected flag, which takes part in list equality.
     */
    private List<ColumnInitalItem> values;

    public String getAccordingField() {
        return accordingField;
    }

    public void setAccordingField(String accordingField) {
        this.accordingField = accordingField;
    }

    public Boolean getAllSelect() {
        return allSelect;
    }

    public void setAllSelect(Boolean allSelect) {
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ColumnRowTransValue that = (ColumnRowTransValue) o;
        // Lists are compared element by element, in order, so the same items in another order make
        // the values unequal. A null list equals only a null list.
        return Objects.equals(accordingField, that.accordingField)
                && Objects.equals(allSelect, that.allSelect)
                && Objects.equals(fieldId, that.fieldId)
                && Objects.equals(initialFields, that.initialFields)
                && Objects.equals(values, that.values);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode handles a null allSelect or null lists as 0, so the hash is defined
        // whatever has been set.
        return Objects.hash(accordingField, allSelect, fieldId, initialFields, values);
    }
}
