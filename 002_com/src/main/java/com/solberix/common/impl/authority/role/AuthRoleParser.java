/*
 * Gives one role's full filter by joining a parent-table parser and a self-table parser built from
 * the same inputs. Each sub-parser computes its result once, on first use, and later calls reuse
 * it.
 */
package com.solberix.common.impl.authority.role;

import com.solberix.common.api.authority.AuthConfigProvider;
import com.solberix.common.api.authority.AuthParser;
import com.solberix.common.api.authority.filter.EngineFilter;
import com.solberix.common.impl.authority.AuthUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AuthRoleParser implements AuthParser {

    private AuthParentParser parentParser;

    private AuthSelfParser selfParser;

    public AuthRoleParser(Set<String> tables, Set<String> escapeTables, RoleRowAuthority authority, AuthConfigProvider level) {
        this.parentParser = new AuthParentParser(tables, escapeTables, authority, level);
        this.selfParser = new AuthSelfParser(tables, escapeTables, authority, level);
    }

    @Override
    public EngineFilter getAuthFilter() {
        List<EngineFilter> resultFilters = new ArrayList<>();
        resultFilters.add(parentParser.getAuthFilter());
        resultFilters.add(selfParser.getAuthFilter());
        // The parent filter comes first and the self filter second; both are joined with the flag
        // true, the same flag the multi-user parser uses and unlike the false used to join roles.
        return AuthUtils.getCombineFilter(true, resultFilters);
    }

    @Override
    public Set<String> getExpandTables() {
        // The union of both sub-parsers' expand tables, so a table named by both appears once.
        Set<String> resultTables = new HashSet<>();
        resultTables.addAll(parentParser.getExpandTables());
        resultTables.addAll(selfParser.getExpandTables());
        return resultTables;
    }
}
