/*
 * Holds a recursive CTE definition: its name and fields, the union entity that defines the
 * recursion, and a separate name and field list under which the result is exposed. getFields and
 * getAlias answer from the exposed pair, while the CTE pair is reached only through getCTEFields
 * and getCTEName. Equality and hashing cover all five fields.
 */
package com.solberix.api.criterion.entity;

import com.solberix.api.criterion.RecursiveEntity;
import com.solberix.api.criterion.field.Field;
import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.fr.stable.AssistUtils;

import java.util.List;

public class HierarchicalEntity implements RecursiveEntity {
    private List<Field> cteFields;
    /**
     * Kept apart from cteFields; these are the fields searched by Entity.getField and getType.
     */
    private List<Field> tableFields;
    private UnionEntity recursiveTable;
    private String cteName;
    private String tableName;


    public HierarchicalEntity(List<Field> cteFields, List<Field> tableFields, UnionEntity recursiveTable, String cteName, String tableName) {
        this.cteFields = cteFields;
        this.tableFields = tableFields;
        this.recursiveTable = recursiveTable;
        this.cteName = cteName;
        this.tableName = tableName;
    }

    @Override
    public List<Field> getCTEFields() {
        return cteFields;
    }

    @Override
    public String getCTEName() {
        return cteName;
    }

    @Override
    public UnionEntity getRecursiveTable() {
        return recursiveTable;
    }


    @Override
    public List<Field> getFields() {
        return tableFields;
    }

    @Override
    public String getAlias() {
        return tableName;
    }

    @Override
    public DriverType getEntityType() {
        // Always reports ANALYSIS, whatever the drivers of the entities inside the recursive
        // union.
        return DefaultDriverTypes.ANALYSIS;
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(cteFields, tableFields, recursiveTable, cteName, tableName);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof HierarchicalEntity
                && AssistUtils.equals(cteFields, ((HierarchicalEntity) obj).cteFields)
                && AssistUtils.equals(tableFields, ((HierarchicalEntity) obj).tableFields)
                && AssistUtils.equals(recursiveTable, ((HierarchicalEntity) obj).recursiveTable)
                && AssistUtils.equals(cteName, ((HierarchicalEntity) obj).cteName)
                && AssistUtils.equals(tableName, ((HierarchicalEntity) obj).tableName);
    }
}
