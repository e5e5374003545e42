/*
 * Names the field a dimension is built from by id and name, and compares by both.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.group;

import java.io.Serializable;
import java.util.Objects;

/**
 * The source field of a dimension.
 */
public class DimensionSrcBean implements Serializable {

    private String fieldId;
    private String fieldName;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact-class check and the null guard come before the cast, so any other object
        // returns false.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DimensionSrcBean that = (DimensionSrcBean) o;
        return Objects.equals(fieldId, that.fieldId)
                && Objects.equals(fieldName, that.fieldName);
    }

    @Override
    public int hashCode() {
        // For example, fieldId null and fieldName null hash to 31*31 = 961.
        return Objects.hash(fieldId, fieldName);
    }
}
