/*
 * Carries the outcome of a search over tables and their fields, plus a string-to-string map, with
 * matching and related entries kept in separate lists for each. All five values stay null until
 * set and are stored by reference, and equals and hashCode both range over all five.
 */
package com.solberix.common.api.vo.search;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.common.api.vo.VO;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.fr.stable.AssistUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class TableFieldsSearchResultVO implements VO {
    /**
     * The match and find lists come in pairs, one pair for tables and one for fields; nothing here
     * checks that they are disjoint or consistent.
     */
    private List<FineBusinessTable> matchTablesResult;
    private List<FineBusinessTable> findTablesResult;
    private List<FineBusinessField> matchFieldsResult;
    private List<FineBusinessField> findFieldsResult;

    /**
     * LinkedHashMap keeps keys in insertion order, so a consumer iterating it sees entries in the
     * order the builder added them.
     */
    private LinkedHashMap<String, String> fieldTableMapper;

    public List<FineBusinessTable> getMatchTablesResult() {
        return matchTablesResult;
    }

    public List<FineBusinessTable> getFindTablesResult() {
        return findTablesResult;
    }

    public List<FineBusinessField> getMatchFieldsResult() {
        return matchFieldsResult;
    }

    public List<FineBusinessField> getFindFieldsResult() {
        return findFieldsResult;
    }

    public LinkedHashMap<String, String> getFieldTableMapper() {
        return fieldTableMapper;
    }

    public void setMatchTablesResult(List<FineBusinessTable> matchTablesResult) {
        this.matchTablesResult = matchTablesResult;
    }

    public void setFindTablesResult(List<FineBusinessTable> findTablesResult) {
        this.findTablesResult = findTablesResult;
    }

    public void setMatchFieldsResult(List<FineBusinessField> matchFieldsResult) {
        this.matchFieldsResult = matchFieldsResult;
    }

    public void setFindFieldsResult(List<FineBusinessField> findFieldsResult) {
        this.findFieldsResult = findFieldsResult;
    }

    public void setFieldTableMapper(LinkedHashMap<String, String> fieldTableMapper) {
        this.fieldTableMapper = fieldTableMapper;
    }

    @Override
    public boolean equals(Object obj) {
        // Short-circuits on the first differing value, checking the table lists, then the field
        // lists, then the map.
        return obj instanceof TableFieldsSearchResultVO
                && AssistUtils.equals(matchTablesResult, ((TableFieldsSearchResultVO) obj).matchTablesResult)
                && AssistUtils.equals(findTablesResult, ((TableFieldsSearchResultVO) obj).findTablesResult)
                && AssistUtils.equals(matchFieldsResult, ((TableFieldsSearchResultVO) obj).matchFieldsResult)
                && AssistUtils.equals(findFieldsResult, ((TableFieldsSearchResultVO) obj).findFieldsResult)
                && AssistUtils.equals(fieldTableMapper, ((TableFieldsSearchResultVO) obj).fieldTableMapper);
    }


    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares.
        return AssistUtils.hashCode(matchTablesResult, findTablesResult, matchFieldsResult, findFieldsResult, fieldTableMapper);
    }


    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
