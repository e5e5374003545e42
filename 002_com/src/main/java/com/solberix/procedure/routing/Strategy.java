/*
 * Predicate that decides whether a routing entry accepts the given criteria.
 */
package com.solberix.procedure.routing;

/**
 * 这个东西可以是：判断中中间结果
 */
public interface Strategy<C> {
    boolean match(C criteria);
}
