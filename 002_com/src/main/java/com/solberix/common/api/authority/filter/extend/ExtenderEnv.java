/*
 * Carries the auth config provider and the set of original table names an extender works with;
 * both are fixed at construction and exposed through getters.
 */
package com.solberix.common.api.authority.filter.extend;

import com.solberix.common.api.authority.AuthConfigProvider;

import java.util.Set;

public class ExtenderEnv {
    private AuthConfigProvider level;
    // 查询加工方的表时，外层需要给一个限定条件：所有的原始表
    private Set<String> originTables;

    public ExtenderEnv(AuthConfigProvider level, Set<String> originTables) {
        this.level = level;
        this.originTables = originTables;
    }

    public AuthConfigProvider getConfigLevel() {
        return level;
    }

    public Set<String> getOriginTables() {
        return originTables;
    }
}
