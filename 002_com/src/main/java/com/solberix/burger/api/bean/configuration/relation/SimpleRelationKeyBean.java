/*
 * Holds one side of a relation: a table name, its transferName, the list of SimpleRelateFieldBean
 * entries that join it, and an available flag. The static create factory sets all four. Equality
 * and hash cover all four, comparing the field lists element by element in order.
 */
package com.solberix.burger.api.bean.configuration.relation;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * One side of a relation: a table and its related fields; available tells whether the current user
 * may edit the table.
 */
public class SimpleRelationKeyBean implements Serializable {

    private boolean available;
    private String tableName;
    private String transferName;
    /**
     * Unset until create or setFields runs, so getFields can return null.
     */
    private List<SimpleRelateFieldBean> fields;

    /**
     * Stores the field list reference as given, without copying, so the caller and this bean share
     * the list; passing null leaves fields null.
     */
    public static SimpleRelationKeyBean create(boolean available, String tableName, String transferName, List<SimpleRelateFieldBean> fields) {
        SimpleRelationKeyBean bean = new SimpleRelationKeyBean();
        bean.available = available;
        bean.tableName = tableName;
        bean.transferName = transferName;
        bean.fields = fields;
        return bean;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTransferName() {
        return transferName;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }

    public List<SimpleRelateFieldBean> getFields() {
        return fields;
    }

    public void setFields(List<SimpleRelateFieldBean> fields) {
        this.fields = fields;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SimpleRelationKeyBean that = (SimpleRelationKeyBean) o;
        // The fields are compared as lists, so the same fields in a different order make two keys
        // unequal.
        return available == that.available
                && Objects.equals(tableName, that.tableName)
                && Objects.equals(transferName, that.transferName)
                && Objects.equals(fields, that.fields);
    }

    @Override
    public int hashCode() {
        return Objects.hash(available, tableName, transferName, fields);
    }
}
