/*
 * Offers a NoCache-typed view through noCache and a Cache through cacheWipe.
 */
package com.solberix.common.api.cell.user.authority;

public interface Cache<T extends NoCache> {
    /**
     * 本操作不应该有缓存
     *
     * @return 无缓存操作返回值
     */
    T noCache();

    Cache cacheWipe();
}
