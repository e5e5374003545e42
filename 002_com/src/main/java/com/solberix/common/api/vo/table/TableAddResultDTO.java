/*
 * Holds the outcome of adding tables as three integer counters plus a list of TableAddResultInfo
 * records, one per added item. Callers fill it through the setters, or through the list that
 * getAddInfos returns, since that getter hands out the stored list itself. equals and hashCode
 * cover the same four fields, and clone copies the list container.
 */
package com.solberix.common.api.vo.table;

import com.solberix.common.api.vo.VO;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;

public class TableAddResultDTO implements VO {

    /**
     * The counters start at zero, so a result whose counts were never set reports 0 for each.
     */
    private int tableTransCount = 0;
    private int fieldTransCount = 0;
    private int relationsCount = 0;
    /**
     * Starts as an empty list, so getAddInfos().add works without calling setAddInfos first; after
     * setAddInfos(null) that no longer holds.
     */
    private List<TableAddResultInfo> addInfos = new ArrayList<TableAddResultInfo>();

    public int getTableTransCount() {
        return tableTransCount;
    }

    public void setTableTransCount(int tableTransCount) {
        this.tableTransCount = tableTransCount;
    }

    public int getFieldTransCount() {
        return fieldTransCount;
    }

    public void setFieldTransCount(int fieldTransCount) {
        this.fieldTransCount = fieldTransCount;
    }

    public int getRelationsCount() {
        return relationsCount;
    }

    public void setRelationsCount(int relationsCount) {
        this.relationsCount = relationsCount;
    }

    public List<TableAddResultInfo> getAddInfos() {
        return addInfos;
    }

    public void setAddInfos(List<TableAddResultInfo> addInfos) {
        this.addInfos = addInfos;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TableAddResultDTO)) {
            return false;
        }
        // The three counts are compared directly as primitives and the list through
        // AssistUtils.equals, which is the same set of fields that hashCode combines.
        return tableTransCount == ((TableAddResultDTO) obj).tableTransCount && fieldTransCount == ((TableAddResultDTO) obj).fieldTransCount
                && relationsCount == ((TableAddResultDTO) obj).relationsCount && AssistUtils.equals(addInfos, ((TableAddResultDTO) obj).addInfos);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(tableTransCount, fieldTransCount, relationsCount, addInfos);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public TableAddResultDTO clone() {
        TableAddResultDTO result = new TableAddResultDTO();
        result.setFieldTransCount(fieldTransCount);
        result.setRelationsCount(relationsCount);
        result.setTableTransCount(tableTransCount);
        // Adding to or removing from the clone's list leaves this list untouched, but the
        // TableAddResultInfo elements are shared between both; a null list stays null.
        List<TableAddResultInfo> resultInfos = null == addInfos ? null : new ArrayList<TableAddResultInfo>(addInfos);
        result.setAddInfos(resultInfos);
        return result;
    }
}
