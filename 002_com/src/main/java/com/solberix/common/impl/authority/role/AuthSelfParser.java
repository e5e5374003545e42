/*
 * Builds a role's filter from the entity's own tables; escapeTables is not consulted here.
 */
package com.solberix.common.impl.authority.role;

import com.solberix.common.api.authority.AuthConfigProvider;
import com.solberix.common.api.authority.filter.EngineFilter;
import com.solberix.common.impl.authority.AuthFilterUtils;
import com.solberix.common.impl.authority.AuthUtils;

import java.util.Set;

public class AuthSelfParser extends AuthAbstractRoleParser {

    public AuthSelfParser(Set<String> tables, Set<String> escapeTables, RoleRowAuthority authority, AuthConfigProvider level) {
        super(tables, escapeTables, authority, level);
    }

    @Override
    protected void parseCalc() {
        // The expand set is every table in the filter, checked against the level.
        authFilter = getSelfAuthFilter();
        expandTables = AuthUtils.checkValid(level, AuthUtils.getAllTablesInFilter(authFilter));
    }

    private EngineFilter getSelfAuthFilter() {
        return AuthFilterUtils.getAuthFilterByTables(tablesInEntity, roleAuthority);
    }
}
