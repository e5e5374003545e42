package com.solberix.common.api.cell.user.authority;

import com.solberix.common.api.cell.user.authority.structure.Node;

import java.util.function.Predicate;

/**
 * 给外部用的filter
 */
public interface NodeFilter<T extends Node, U extends Node> extends NodeAvailableFilter<T>, ChildNodeAvailableGetter<T, U>, NodeFullControlFilter<T>, NodeVisibleFilter<T> {

    /**
     * 允许外部继续添加拦截方法
     * 可以填充连接函数
     * 基于and inclusive的逻辑
     *
     * @param predicates 函数
     */
    NodeFilter<T, U> filterWithPredicate(boolean inclusive, Predicate<T>... predicates);
}
