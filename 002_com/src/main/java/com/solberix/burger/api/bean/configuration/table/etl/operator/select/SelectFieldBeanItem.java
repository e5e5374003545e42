package com.solberix.burger.api.bean.configuration.table.etl.operator.select;

import java.util.List;

/**
 * A field picked from a related table. field is the fine field id of the source field,
 * selectFieldId the id the field has in the result; path is the relation path from the source
 * table to the common table.
 */
public class SelectFieldBeanItem {

    private String tableName;
    private String field;
    private String selectFieldId;
    private List<String> commonTable;
    private List<SelectFieldPathItem> path;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getSelectFieldId() {
        return selectFieldId;
    }

    public void setSelectFieldId(String selectFieldId) {
        this.selectFieldId = selectFieldId;
    }

    public List<String> getCommonTable() {
        return commonTable;
    }

    public void setCommonTable(List<String> commonTable) {
        this.commonTable = commonTable;
    }

    public List<SelectFieldPathItem> getPath() {
        return path;
    }

    public void setPath(List<SelectFieldPathItem> path) {
        this.path = path;
    }
}
