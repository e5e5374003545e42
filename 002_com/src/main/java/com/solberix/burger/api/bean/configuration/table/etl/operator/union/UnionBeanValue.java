package com.solberix.burger.api.bean.configuration.table.etl.operator.union;

import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinUnionBeanValueTable;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * Union settings: tables holds one entry per table of the union, the step's own input
 * ("__current_table__") first; basis holds one list per table in the same order, index i of each
 * naming that table's field id that goes into output column i; result holds the output columns.
 */
public class UnionBeanValue implements Serializable {

    /**
     * Each inner list needs as many entries as result has columns, and the lists follow the order
     * of tables. For example, with three output columns and two tables, there are two lists of
     * three ids each.
     */
    private List<List<String>> basis;
    private List<UnionBeanResult> result;
    /**
     * The order must match basis. Entry 0 is the step's own input.
     */
    private List<JoinUnionBeanValueTable> tables;
    /**
     * Insertion order is kept for iteration, but Map.equals ignores it.
     */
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UnionBeanValue that = (UnionBeanValue) o;
        return Objects.equals(basis, that.basis)
                && Objects.equals(result, that.result)
                && Objects.equals(tables, that.tables)
                && Objects.equals(selectFieldMap, that.selectFieldMap);
    }

    @Override
    public int hashCode() {
        return Objects.hash(basis, result, tables, selectFieldMap);
    }
}
