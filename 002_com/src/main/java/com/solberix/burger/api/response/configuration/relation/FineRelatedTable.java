/*
 * Holds one relation between two business tables together with its relation type. Equality and
 * hashing look only at the two tables' names and the type, so beans built from different table
 * objects that carry the same names count as the same relation.
 */
package com.solberix.burger.api.response.configuration.relation;

import com.fr.stable.AssistUtils;
import com.solberix.burger.api.bean.configuration.table.BusinessTableBean;
import java.io.Serializable;

/**
 * Two related tables, the primary (one) side first, and the relation type.
 */
public class FineRelatedTable implements Serializable {

    /**
     * Compared only through its name; a null table counts as a null name.
     */
    private BusinessTableBean primaryTable;
    private BusinessTableBean foreignTable;
    private int relationType;

    public FineRelatedTable() {
    }

    public FineRelatedTable(BusinessTableBean primaryTable, BusinessTableBean foreignTable, int relationType) {
        this.primaryTable = primaryTable;
        this.foreignTable = foreignTable;
        this.relationType = relationType;
    }

    /**
     * Example: two relations of the same type from a table named A to one named B are equal even
     * when the A beans differ in everything but the name; swapping A and B makes them unequal,
     * since primary is compared only with primary.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof FineRelatedTable && relationType == ((FineRelatedTable) o).relationType
                && AssistUtils.equals(tableName(primaryTable), tableName(((FineRelatedTable) o).primaryTable))
                && AssistUtils.equals(tableName(foreignTable), tableName(((FineRelatedTable) o).foreignTable));
    }

    /**
     * Hashes the same three values that equals compares, so equal relations share a hash.
     */
    @Override
    public int hashCode() {
        return AssistUtils.hashCode(tableName(primaryTable), tableName(foreignTable), relationType);
    }

    private static String tableName(BusinessTableBean table) {
        return null == table ? null : table.getName();
    }

    public BusinessTableBean getPrimaryTable() {
        return primaryTable;
    }

    public void setPrimaryTable(BusinessTableBean primaryTable) {
        this.primaryTable = primaryTable;
    }

    public BusinessTableBean getForeignTable() {
        return foreignTable;
    }

    public void setForeignTable(BusinessTableBean foreignTable) {
        this.foreignTable = foreignTable;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }
}
