/*
 * Reports the result of a table change: a success flag, the names of the updated tables, a nested
 * TableAddResultDTO and a list of TableChangeDTO entries. The factories create, success and fail
 * differ only in the flag they set. The collections and the nested result start empty and are
 * filled afterward through the getters. equals and hashCode both turn the change list into a
 * HashSet first, so they share the same order-free view, and clone copies every container.
 */
package com.solberix.common.api.vo.table;

import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TableChangeResultDTO {
    private boolean success;
    /**
     * On a fresh instance none of these three is null, so callers can add to
     * getTableNamesUpdated() or getTableChangeDTOs() straight away.
     */
    private Set<String> tableNamesUpdated = new HashSet<String>();
    private TableAddResultDTO tableAddResult = new TableAddResultDTO();
    private List<TableChangeDTO> tableChangeDTOs = new ArrayList<TableChangeDTO>();

    /**
     * create(true) builds the same object as success(), and create(false) the same object as
     * fail().
     */
    public static TableChangeResultDTO create(boolean success){
        TableChangeResultDTO result = new TableChangeResultDTO();
        result.setSuccess(success);
        return result;
    }
    public static TableChangeResultDTO success(){
        TableChangeResultDTO result = new TableChangeResultDTO();
        result.setSuccess(true);
        return result;
    }
    public static TableChangeResultDTO fail(){
        TableChangeResultDTO result = new TableChangeResultDTO();
        result.setSuccess(false);
        return result;
    }
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Set<String> getTableNamesUpdated() {
        return tableNamesUpdated;
    }

    public void setTableNamesUpdated(Set<String> tableNamesUpdated) {
        this.tableNamesUpdated = tableNamesUpdated;
    }

    public TableAddResultDTO getTableAddResult() {
        return tableAddResult;
    }

    public void setTableAddResult(TableAddResultDTO tableAddResult) {
        this.tableAddResult = tableAddResult;
    }

    public List<TableChangeDTO> getTableChangeDTOs() {
        return tableChangeDTOs;
    }

    public void setTableChangeDTOs(List<TableChangeDTO> tableChangeDTOs) {
        this.tableChangeDTOs = tableChangeDTOs;
    }

    @Override
    public boolean equals(Object obj) {
        // success is passed to AssistUtils.equals as a boxed Boolean. The change lists are
        // compared through set, so [a, b] equals [b, a], and [a, a, b] equals [a, b] because the
        // duplicate collapses.
        return obj instanceof TableChangeResultDTO &&
                AssistUtils.equals(success, ((TableChangeResultDTO) obj).success) &&
                AssistUtils.equals(tableNamesUpdated, ((TableChangeResultDTO) obj).tableNamesUpdated) &&
                AssistUtils.equals(set(tableChangeDTOs), set(((TableChangeResultDTO) obj).tableChangeDTOs)) &&
                AssistUtils.equals(tableAddResult, ((TableChangeResultDTO) obj).tableAddResult);
    }

    // change lists are compared regardless of order
    private HashSet<TableChangeDTO> set(List<TableChangeDTO> tableChangeDTOs) {
        return null == tableChangeDTOs ? null : new HashSet<TableChangeDTO>(tableChangeDTOs);
    }

    @Override
    public int hashCode() {
        // Hashes the set view of the change list to match equals, so two results that are equal
        // despite a different list order also get the same hash.
        return AssistUtils.hashCode(success, tableNamesUpdated, tableAddResult, set(tableChangeDTOs));
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public TableChangeResultDTO clone() {
        TableChangeResultDTO result = new TableChangeResultDTO();
        result.setSuccess(success);
        result.setTableNamesUpdated(null == tableNamesUpdated ? null : new HashSet<String>(tableNamesUpdated));
        // The nested result is cloned, and that clone copies its own info list. The set of updated
        // names and the change list are copied into new containers around them, while their
        // elements stay shared.
        TableAddResultDTO resultDTO = null == tableAddResult ? null : tableAddResult.clone();
        result.setTableAddResult(resultDTO);
        ArrayList<TableChangeDTO> changeDTOs = null == tableChangeDTOs ? null : new ArrayList<TableChangeDTO>(tableChangeDTOs);
        result.setTableChangeDTOs(changeDTOs);
        return result;
    }
}
