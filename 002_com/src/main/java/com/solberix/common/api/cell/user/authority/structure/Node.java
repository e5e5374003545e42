package com.solberix.common.api.cell.user.authority.structure;

/**
 * describe:
 * 描述树节点
 */
public interface Node {

    /**
     * 获取节点类型
     *
     * @return 节点的类型
     */
    NodeType getType();

    /**
     * 获取节点id.
     *
     * @return 节点id.
     */
    String getId();

    /**
     * Implementations return a new node of the same type with the same id, so a clone equals its
     * source.
     */
    Node clone();
}
