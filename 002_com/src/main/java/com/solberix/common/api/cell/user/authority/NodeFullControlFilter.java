/*
 * Answers whether nodes grant full control: in batch as a node-to-boolean map or a filtered set,
 * or for a single node.
 */
package com.solberix.common.api.cell.user.authority;

import com.solberix.common.api.cell.user.authority.structure.Node;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface NodeFullControlFilter<T extends Node> {
    /**
     * 批量判断节点是否可完全控制
     */
    Map<T, Boolean> getFullControlMap(Collection<T> nodes);

    /**
     * 批量过滤可完全控制的节点
     */
    Set<T> getFullControl(Collection<T> nodes);

    /**
     * 判断节点是否可完全控制
     */
    boolean isFullControl(T nodeId);
}
