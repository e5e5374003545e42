package com.solberix.burger.api.bean.configuration.table.etl.operator.select;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A field picked from a related table. field is the fine field id of the source field,
 * selectFieldId the id the field has in the result; path is the relation path from the source
 * table to the common table.
 */
public class SelectFieldBeanItem implements Serializable {

    /**
     * Equality compares all five fields.
     */
    private String tableName;
    private String field;
    private String selectFieldId;
    /**
     * Compared in order, so the same tables in another order make items unequal.
     */
    private List<String> commonTable;
    /**
     * The relation steps from the source table to the common table. Their order is part of
     * equality.
     */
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SelectFieldBeanItem that = (SelectFieldBeanItem) o;
        return Objects.equals(tableName, that.tableName)
                && Objects.equals(field, that.field)
                && Objects.equals(selectFieldId, that.selectFieldId)
                && Objects.equals(commonTable, that.commonTable)
                && Objects.equals(path, that.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tableName, field, selectFieldId, commonTable, path);
    }
}
