package com.solberix.api.model;

public interface Tree {
    /**
     * @param summaryIndex  是合计项的index
     * @return 返回在该节点上summaryIndex的所有值
     */
    double getSummary(int summaryIndex);

    /**
     * The node's own group value; its children are looked up by index or by that value.
     */
    Object getValue();

    Tree getNode(int index);

    /**
     * @param value 子节点value
     */
    Tree getNode(Object value);

    /**
     * Number of child nodes, the valid range for getNode(int).
     */
    int getSize();

    int getSummarySize();
}
