/*
 * Shared base for the lineage bunch kinds. It holds a list of FieldEndNodes whose index is the
 * column number, and it bases equality and hashing on that list.
 */
package com.solberix.spider.common.api.datasource.consanguinity.bunch;

import com.solberix.utils.CollectionUtils;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 字段血缘的公共实现
 */
public abstract class AbstractOriginFieldBunch implements OriginFieldBunch {
    /**
     * 字段集合
     */
    private List<FieldEndNode> fieldEndNodes = new ArrayList<FieldEndNode>();

    @Override
    public FieldEndNode getField(int col) {
        // Returns null instead of throwing when the list is empty or col is past its end, e.g. col
        // 3 on a three-node list gives null; col must not be negative.
        return CollectionUtils.isEmpty(fieldEndNodes) || col >= fieldEndNodes.size() ? null : fieldEndNodes.get(col);
    }

    /**
     * 获取字段节点
     */
    public List<FieldEndNode> getFieldEndNodes() {
        return fieldEndNodes;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and returns this for chaining.
     */
    public OriginFieldBunch setFieldEndNodes(List<FieldEndNode> fieldEndNodes) {
        this.fieldEndNodes = fieldEndNodes;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AbstractOriginFieldBunch &&
                AssistUtils.equals(fieldEndNodes, ((AbstractOriginFieldBunch) o).fieldEndNodes);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(fieldEndNodes);
    }

}
