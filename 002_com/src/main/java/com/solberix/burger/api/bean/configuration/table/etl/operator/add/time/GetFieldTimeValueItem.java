/*
 * Names a date field by both id and name, together with an int unit. Two items are equal only when
 * all three fields match and both are of exactly this class.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.add.time;

import java.io.Serializable;
import java.util.Objects;

/**
 * Takes a time part (unit, see AddColumnBeanTypeUtils) from a date field.
 */
public class GetFieldTimeValueItem implements Serializable {

    private String fieldId;
    private String fieldName;
    private int unit;

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means an instance of a subclass never
        // equals an instance of this class. A null argument returns false before the cast.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetFieldTimeValueItem that = (GetFieldTimeValueItem) o;
        return Objects.equals(fieldId, that.fieldId)
                && Objects.equals(fieldName, that.fieldName)
                && unit == that.unit;
    }

    @Override
    public int hashCode() {
        // With every field at its default (both strings null, unit 0), the hash is 29791.
        // Objects.hash starts at 1 and folds each value in as 31 times the running result plus its
        // hash, and a null counts as 0.
        return Objects.hash(fieldId, fieldName, unit);
    }
}
