/*
 * Holds the settings of a join step: the field pairs to match in basis, the output columns as
 * JoinNameItem entries, the other table as a JoinUnionBeanValueTable, a string map and an integer
 * style.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.join;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * Join settings: basis holds pairs of [left field id, right field id], result the output columns.
 */
public class JoinBeanValue implements Serializable {

    /**
     * Each inner list is one pair, for example ["a","x"] matches left field a with right field x;
     * the order of the pairs counts for equality.
     */
    private List<List<String>> basis;
    private List<JoinNameItem> result;
    private JoinUnionBeanValueTable table;
    /**
     * Compared as a Map in equals, so two maps with the same entries in a different insertion
     * order are equal although they iterate differently.
     */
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JoinBeanValue that = (JoinBeanValue) o;
        // Equal only when all five fields match; basis and result compare element by element in
        // order.
        return Objects.equals(basis, that.basis)
                && Objects.equals(result, that.result)
                && Objects.equals(table, that.table)
                && Objects.equals(selectFieldMap, that.selectFieldMap)
                && style == that.style;
    }

    @Override
    public int hashCode() {
        return Objects.hash(basis, result, table, selectFieldMap, style);
    }
}
