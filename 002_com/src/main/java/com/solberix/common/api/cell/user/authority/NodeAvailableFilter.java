package com.solberix.common.api.cell.user.authority;

import com.solberix.common.api.cell.user.authority.structure.Node;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * 外部filter，可以特别指定bundle中的filter
 */
public interface NodeAvailableFilter<T extends Node> {
    /**
     * 批量取出节点是否可访问
     */
    Map<T, Boolean> getAvailableMap(Collection<T> nodes);

    /**
     * Node的过滤方法 工厂方法
     *
     * @param nodes 外部需要查询的一批节点
     * @return 返回通过该filter过后的全端接节点
     */
    Set<T> getAvailable(Collection<T> nodes);

    /**
     * 判断节点是否可访问
     */
    boolean isAvailable(T node);
}
