/*
 * Holds the settings of a join operator: the basis lists, the result column items, the source
 * table bean, an ordered field selection map and a style code. JoinVO carries one of these as its
 * value, and equals and hashCode cover all five fields.
 */
package com.solberix.common.api.vo.etl.operator.join;

import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinUnionBeanValueTable;
import com.solberix.common.api.vo.VO;
import com.fr.stable.AssistUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class JoinBeanValue implements VO {
    private List<List<String>> basis;
    private List<JoinNameItemVO> result;
    /**
     * This field is the JoinUnionBeanValueTable bean type, not JoinUnionBeanValueTableVO from this
     * package.
     */
    private JoinUnionBeanValueTable table;
    /**
     * A LinkedHashMap keeps its entries in insertion order. The setter takes that concrete type,
     * so callers cannot pass any other Map implementation.
     */
    private LinkedHashMap<String, String> selectFieldMap;
    private int style;

    public JoinUnionBeanValueTable getTable() {
        return table;
    }

    public void setTable(JoinUnionBeanValueTable table) {
        this.table = table;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public List<List<String>> getBasis() {
        return basis;
    }

    public void setBasis(List<List<String>> basis) {
        this.basis = basis;
    }

    public List<JoinNameItemVO> getResult() {
        return result;
    }

    public void setResult(List<JoinNameItemVO> result) {
        this.result = result;
    }

    public LinkedHashMap<String, String> getSelectFieldMap() {
        return selectFieldMap;
    }

    public void setSelectFieldMap(LinkedHashMap<String, String> selectFieldMap) {
        this.selectFieldMap = selectFieldMap;
    }

    @Override
    public boolean equals(Object o) {
        // Because && stops at the first mismatch, the int style is checked before the collections
        // and the table.
        return o instanceof JoinBeanValue && AssistUtils.equals(style, ((JoinBeanValue) o).style)
                && AssistUtils.equals(basis, ((JoinBeanValue) o).basis)
                && AssistUtils.equals(result, ((JoinBeanValue) o).result)
                && AssistUtils.equals(table, ((JoinBeanValue) o).table)
                && AssistUtils.equals(selectFieldMap, ((JoinBeanValue) o).selectFieldMap);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(style, basis, result, table, selectFieldMap);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
