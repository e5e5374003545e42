/*
 * Value holder pairing a package id with a selected table and a dataAnalysis flag. It extends no
 * table class. equals and hashCode are both defined over the same three fields, so two instances
 * built from the same values behave as one key in hash-based collections.
 */
package com.solberix.common.api.vo.table;

import com.fr.stable.AssistUtils;

public class SelectPackInfo {
    private String packageId;
    private String selectTable;
    private boolean dataAnalysis;

    /**
     * There is no no-argument constructor, so every instance starts with all three values given.
     */
    public SelectPackInfo(String packageId, String selectTable, boolean dataAnalysis) {
        this.packageId = packageId;
        this.selectTable = selectTable;
        this.dataAnalysis = dataAnalysis;
    }

    public String getPackageId() {
        return packageId;
    }

    /**
     * These setters change fields that hashCode reads, so changing an instance while it sits in a
     * HashSet or HashMap leaves it filed under its old hash.
     */
    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getSelectTable() {
        return selectTable;
    }

    public void setSelectTable(String selectTable) {
        this.selectTable = selectTable;
    }

    public boolean isDataAnalysis() {
        return dataAnalysis;
    }

    public void setDataAnalysis(boolean dataAnalysis) {
        this.dataAnalysis = dataAnalysis;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SelectPackInfo && AssistUtils.equals(packageId, ((SelectPackInfo) o).packageId) &&
                AssistUtils.equals(selectTable, ((SelectPackInfo) o).selectTable) && AssistUtils.equals(dataAnalysis, ((SelectPackInfo) o).dataAnalysis);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(packageId, selectTable, dataAnalysis);
    }
}
