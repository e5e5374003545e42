/*
 * Switches a no-cache view to its cached counterpart of type T.
 */
package com.solberix.common.api.cell.user.authority;

/**
 * 无缓存模式
 */
public interface NoCache<T extends Cache> {
    T cache();
}
