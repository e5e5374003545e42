package com.solberix.burger.api.bean.configuration.table.etl.operator.union;

import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinUnionBeanValueTable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Union settings: basis lists, per output column, the field ids of the current table and of each
 * unioned table; result holds the output columns.
 */
public class UnionBeanValue {

    private List<List<String>> basis;
    private List<UnionBeanResult> result;
    private List<JoinUnionBeanValueTable> tables;
    private LinkedHashMap<String, String> selectFieldMap;

    public List<List<String>> getBasis() {
        return basis;
    }

    public void setBasis(List<List<String>> basis) {
        this.basis = basis;
    }

    public List<UnionBeanResult> getResult() {
        return result;
    }

    public void setResult(List<UnionBeanResult> result) {
        this.result = result;
    }

    public List<JoinUnionBeanValueTable> getTables() {
        return tables;
    }

    public void setTables(List<JoinUnionBeanValueTable> tables) {
        this.tables = tables;
    }

    public LinkedHashMap<String, String> getSelectFieldMap() {
        return selectFieldMap;
    }

    public void setSelectFieldMap(LinkedHashMap<String, String> selectFieldMap) {
        this.selectFieldMap = selectFieldMap;
    }
}
