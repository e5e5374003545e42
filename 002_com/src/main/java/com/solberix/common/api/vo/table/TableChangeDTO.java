/*
 * Records one table's entry id, table name and shown name. The static create sets all three at
 * once, and equals, hashCode and clone use exactly these three fields. TableChangeResultDTO keeps
 * these objects in a list and compares them as a HashSet, which relies on equals and hashCode here
 * agreeing with each other.
 */
package com.solberix.common.api.vo.table;

import com.fr.stable.AssistUtils;

public class TableChangeDTO {
    private String entryId;
    private String tableName;
    private String tableShowName;

    /**
     * The arguments are stored without checks, so null values end up in the fields as given.
     */
    public static TableChangeDTO create(String entryId, String tableName, String tableShowName){
        TableChangeDTO result = new TableChangeDTO();
        result.setEntryId(entryId);
        result.setTableName(tableName);
        result.setTableShowName(tableShowName);
        return result;
    }
    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableShowName() {
        return tableShowName;
    }

    public void setTableShowName(String tableShowName) {
        this.tableShowName = tableShowName;
    }

    public String getEntryId() {
        return entryId;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test comes first, so a null or foreign object returns false before any
        // cast is attempted.
        return obj instanceof TableChangeDTO && AssistUtils.equals(entryId, ((TableChangeDTO) obj).entryId)
                && AssistUtils.equals(tableName, ((TableChangeDTO) obj).tableName) &&
                AssistUtils.equals(tableShowName, ((TableChangeDTO) obj).tableShowName);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(entryId, tableName, tableShowName);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    /**
     * Copying the three String references is enough for an independent copy, because String is
     * immutable.
     */
    @Override
    public TableChangeDTO clone() {
        TableChangeDTO result = new TableChangeDTO();
        result.setEntryId(entryId);
        result.setTableName(tableName);
        result.setTableShowName(tableShowName);
        return result;
    }
}
