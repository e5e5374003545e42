package com.solberix.burger.api.bean.configuration.table.etl.operator.join;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Join settings: basis holds pairs of [left field id, right field id], result the output columns.
 */
public class JoinBeanValue {

    private List<List<String>> basis;
    private List<JoinNameItem> result;
    private JoinUnionBeanValueTable table;
    private LinkedHashMap<String, String> selectFieldMap;
    private int style;

    public List<List<String>> getBasis() {
        return basis;
    }

    public void setBasis(List<List<String>> basis) {
        this.basis = basis;
    }

    public List<JoinNameItem> getResult() {
        return result;
    }

    public void setResult(List<JoinNameItem> result) {
        this.result = result;
    }

    public JoinUnionBeanValueTable getTable() {
        return table;
    }

    public void setTable(JoinUnionBeanValueTable table) {
        this.table = table;
    }

    public LinkedHashMap<String, String> getSelectFieldMap() {
        return selectFieldMap;
    }

    public void setSelectFieldMap(LinkedHashMap<String, String> selectFieldMap) {
        this.selectFieldMap = selectFieldMap;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
