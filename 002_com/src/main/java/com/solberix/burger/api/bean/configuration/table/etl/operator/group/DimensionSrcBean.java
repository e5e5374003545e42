package com.solberix.burger.api.bean.configuration.table.etl.operator.group;

/**
 * The source field of a dimension.
 */
public class DimensionSrcBean {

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
}
