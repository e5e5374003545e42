/*
 * Base of the lineage table nodes. Each subclass returns a fixed type tag and adds its own fields,
 * while this class holds the package, table and field data they share.
 */
package com.solberix.dashboard.api.bean.report.consanguinity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Origin of a table a widget uses; the subclasses add what the kind of table has.
 */
public abstract class TableConsanguinityBean {
    private String packageId;
    private String packageName;
    private String tableName;
    private String transferName;
    /**
     * Starts as an empty list; field order matters for equality, because List.equals compares
     * element by element in order.
     */
    private List<FieldConsanguinityBean> fields = new ArrayList<>();

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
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

    public List<FieldConsanguinityBean> getFields() {
        return fields;
    }

    public void setFields(List<FieldConsanguinityBean> fields) {
        this.fields = fields;
    }

    /**
     * Kind of the table: analysis, database, sql, server or excel.
     */
    public abstract String getTableType();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes, so an SqlTableConsanguinityBean and a
        // DataBaseTableConsanguinityBean with identical base fields stay unequal, and both survive
        // in a HashSet.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TableConsanguinityBean that = (TableConsanguinityBean) o;
        // packageName and all subclass fields are left out, so two nodes of one class that differ
        // only there count as the same table.
        return Objects.equals(packageId, that.packageId) && Objects.equals(tableName, that.tableName)
                && Objects.equals(transferName, that.transferName) && Objects.equals(fields, that.fields);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageId, tableName, transferName, fields);
    }
}
