/*
 * Lineage node for one table, holding its child bunches and a set of table ids;
 * FieldBunches.createSingle gives it zero or one child. getChildBunches and getChildrenBunches
 * return the same list, and the second one fulfils the interface. Equality and hashing use the
 * children and the table ids but not the inherited end-node list.
 */
package com.solberix.spider.common.api.datasource.consanguinity.bunch;

import com.fr.stable.AssistUtils;

import java.util.List;
import java.util.Set;

/**
 * 单表的字段血缘封装
 */
public class OriginFieldSingleTableBunch extends AbstractOriginFieldBunch {
    //子表
    private List<OriginFieldBunch> childBunches;
    //表id
    private Set<String> tableIds;

    /**
     * Both arguments are stored by reference.
     */
    OriginFieldSingleTableBunch(List<OriginFieldBunch> childBunches, Set<String> tableIds) {
        this.childBunches = childBunches;
        this.tableIds = tableIds;
    }

    public List<OriginFieldBunch> getChildBunches() {
        return childBunches;
    }

    /**
     * The setters replace references after construction, which also changes what equals and
     * hashCode return.
     */
    public void setChildBunches(List<OriginFieldBunch> childBunches) {
        this.childBunches = childBunches;
    }

    public Set<String> getTableIds() {
        return tableIds;
    }

    public void setTableIds(Set<String> tableIds) {
        this.tableIds = tableIds;
    }

    public List<OriginFieldBunch> getChildrenBunches() {
        return childBunches;
    }

    @Override
    public <T> T accept(OriginFieldBunchVisitor<T> visitor) {
        return visitor.visit(this);
    }


    @Override
    public boolean equals(Object o) {
        return o instanceof OriginFieldSingleTableBunch &&
                AssistUtils.equals(childBunches, ((OriginFieldSingleTableBunch) o).childBunches) &&
                AssistUtils.equals(tableIds, ((OriginFieldSingleTableBunch) o).tableIds);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(childBunches, tableIds);
    }
}
