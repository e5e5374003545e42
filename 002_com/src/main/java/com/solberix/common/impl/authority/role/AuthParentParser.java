/*
 * Builds a role's filter from the parent tables of the entity's tables rather than the tables
 * themselves. Escape tables are removed from that parent set before the filter is built.
 */
package com.solberix.common.impl.authority.role;

import com.solberix.common.api.authority.AuthConfigProvider;
import com.solberix.common.api.authority.filter.EngineFilter;
import com.solberix.common.impl.authority.AuthFilterUtils;
import com.solberix.common.impl.authority.AuthUtils;
import com.solberix.utils.CollectionUtils;

import java.util.Set;
import java.util.stream.Collectors;

public class AuthParentParser extends AuthAbstractRoleParser {

    public AuthParentParser(Set<String> tables, Set<String> escapeTables, RoleRowAuthority authority, AuthConfigProvider level) {
        super(tables, escapeTables, authority, level);
    }

    @Override
    protected void parseCalc() {
        authFilter = getParentAuthFilter();
        // Every table the filter refers to is passed through AuthUtils.checkValid against the
        // level, and the result becomes the expand set.
        expandTables = AuthUtils.checkValid(level, AuthUtils.getAllTablesInFilter(authFilter));
    }


    private EngineFilter getParentAuthFilter() {
        Set<String> parentTables = getParents(tablesInEntity);
        return AuthFilterUtils.getAuthFilterByTables(parentTables, roleAuthority);
    }

    /**
     * Parent tables are looked up against the level. Any that appear in escapeTables are dropped.
     * For example, parents {a, b} with escape {b} give {a}, and a null or empty escape set returns
     * the parent set unchanged.
     */
    private Set<String> getParents(Set<String> tablesInEntity) {
        Set<String> parentTables = AuthUtils.getParentTables(level, tablesInEntity);
        if (CollectionUtils.isNotEmpty(escapeTables)) {
            return parentTables.stream().filter(i -> !escapeTables.contains(i)).collect(Collectors.toSet());
        } else {
            return parentTables;
        }
    }
}
