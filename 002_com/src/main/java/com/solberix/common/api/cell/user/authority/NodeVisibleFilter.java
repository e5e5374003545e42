/*
 * Answers node visibility: in batch as a node-to-boolean map or a filtered set, or for a single
 * node.
 */
package com.solberix.common.api.cell.user.authority;

import com.solberix.common.api.cell.user.authority.structure.Node;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface NodeVisibleFilter<T extends Node> {
    /**
     * 批量过滤端接可见
     */
    Map<T, Boolean> getVisibleMap(Collection<T> nodes);

    /**
     * 批量过滤端接可见
     */
    Set<T> getVisible(Collection<T> nodes);

    /**
     * 判断节点是否可见
     */
    boolean isVisible(T nodeId);
}
