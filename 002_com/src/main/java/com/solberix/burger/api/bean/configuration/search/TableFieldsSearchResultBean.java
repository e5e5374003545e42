/*
 * Collects the result of a field and table search: found and matched field lists, found and
 * matched table results, and an ordered map linking field ids to tables. All five start empty, so
 * a new bean can be filled through its getters without calling any setter. Equality and hash span
 * all five, so two results are equal only when their lists match in order and their maps hold the
 * same entries.
 */
package com.solberix.burger.api.bean.configuration.search;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * Fields and tables a search found (by name) or matched (by other text); fieldTableMapper maps
 * field
 * ids to their tables.
 */
public class TableFieldsSearchResultBean implements Serializable {

    /**
     * Insertion order is kept for iteration, yet Map.equals ignores it, so two mappers with the
     * same entries in a different order still compare equal.
     */
    private LinkedHashMap<String, String> fieldTableMapper = new LinkedHashMap<>();
    /**
     * The found and matched lists are held separately; nothing here stops the same field from
     * appearing in both.
     */
    private List<FineBusinessField> findFieldsResult = new ArrayList<>();
    private List<FineBusinessField> matchFieldsResult = new ArrayList<>();
    /**
     * Two distinct TableSearchResultBean instances, so filling the found tables never touches the
     * matched ones.
     */
    private TableSearchResultBean findTablesResult = new TableSearchResultBean();
    private TableSearchResultBean matchTablesResult = new TableSearchResultBean();

    public LinkedHashMap<String, String> getFieldTableMapper() {
        return fieldTableMapper;
    }

    public void setFieldTableMapper(LinkedHashMap<String, String> fieldTableMapper) {
        this.fieldTableMapper = fieldTableMapper;
    }

    public List<FineBusinessField> getFindFieldsResult() {
        return findFieldsResult;
    }

    public void setFindFieldsResult(List<FineBusinessField> findFieldsResult) {
        this.findFieldsResult = findFieldsResult;
    }

    public List<FineBusinessField> getMatchFieldsResult() {
        return matchFieldsResult;
    }

    public void setMatchFieldsResult(List<FineBusinessField> matchFieldsResult) {
        this.matchFieldsResult = matchFieldsResult;
    }

    public TableSearchResultBean getFindTablesResult() {
        return findTablesResult;
    }

    public void setFindTablesResult(TableSearchResultBean findTablesResult) {
        this.findTablesResult = findTablesResult;
    }

    public TableSearchResultBean getMatchTablesResult() {
        return matchTablesResult;
    }

    public void setMatchTablesResult(TableSearchResultBean matchTablesResult) {
        this.matchTablesResult = matchTablesResult;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TableFieldsSearchResultBean that = (TableFieldsSearchResultBean) o;
        return Objects.equals(fieldTableMapper, that.fieldTableMapper)
                && Objects.equals(findFieldsResult, that.findFieldsResult)
                && Objects.equals(matchFieldsResult, that.matchFieldsResult)
                && Objects.equals(findTablesResult, that.findTablesResult)
                && Objects.equals(matchTablesResult, that.matchTablesResult);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fieldTableMapper, findFieldsResult, matchFieldsResult, findTablesResult, matchTablesResult);
    }
}
