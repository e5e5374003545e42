/*
 * Joins one user's roles into a single filter. Each role in the user's authority gets an
 * AuthRoleParser built with the same tables and escape tables, and the user's level. The role
 * filters are then joined into one, and their expand tables are merged.
 */
package com.solberix.common.impl.authority.user;

import com.solberix.common.api.authority.AuthParser;
import com.solberix.common.api.authority.filter.EngineFilter;
import com.solberix.common.impl.authority.AuthUtils;
import com.solberix.common.impl.authority.role.AuthRoleParser;
import com.solberix.common.impl.authority.role.RoleRowAuthority;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.data.NullUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class AuthUserParser implements AuthParser {
    /**
     * calc roles
     */
    private List<AuthRoleParser> roleParsers;
    /**
     * row authority
     */
    private UserRowAuthority authority;

    public AuthUserParser(UserRowAuthority authority, Set<String> tables, Set<String> escapeTables) {
        this.authority = authority;
        initRoleParsers(tables, escapeTables);
    }

    /**
     * A null authority, or one with a null or empty role list, leaves no role parsers. In that
     * case the filter is a combine of an empty list and the expand set is empty.
     */
    private AuthUserParser initRoleParsers(Set<String> tables, Set<String> escapeTables) {
        this.roleParsers = new ArrayList<>();
        if (NullUtils.isNull(authority)) {
            return this;
        }
        List<RoleRowAuthority> roleColAuthorities = authority.getRolAuths();
        if (CollectionUtils.isNotEmpty(roleColAuthorities)) {
            for (RoleRowAuthority roleRowAuthority : roleColAuthorities) {
                // Each role parser gets the user's level, not the role's own getLevel().
                roleParsers.add(new AuthRoleParser(tables, escapeTables, roleRowAuthority, authority.getLevel()));
            }
        }
        return this;
    }


    @Override
    public EngineFilter getAuthFilter() {
        List<EngineFilter> resultFilters = roleParsers.stream().filter(Objects::nonNull)
                .map(AuthRoleParser::getAuthFilter)
                .collect(Collectors.toList());
        // Roles are joined with the flag false, while the self and parent parts of a single role,
        // and separate users, are joined with true.
        return AuthUtils.getCombineFilter(false, resultFilters);
    }

    @Override
    public Set<String> getExpandTables() {
        // Each role parser computes its tables on first use and reuses them on later calls.
        Set<String> resultTables = new HashSet<>();
        for (AuthRoleParser parser : roleParsers) {
            resultTables.addAll(parser.getExpandTables());
        }
        return resultTables;
    }
}
