/*
 * Builds a role's row filter and its list of extra tables lazily: both getters run parse() on
 * first use, and the result is cached until parse() is called again. Subclasses supply the real
 * work by overriding parseCalc, which must set both authFilter and expandTables. Each instance
 * keeps the tables, escape tables, role authority and level it was built with.
 */
package com.solberix.common.impl.authority.role;

import com.solberix.common.api.authority.AuthConfigProvider;
import com.solberix.common.api.authority.AuthParser;
import com.solberix.common.api.authority.filter.EngineCombineFilter;
import com.solberix.common.api.authority.filter.EngineFilter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AuthAbstractRoleParser implements AuthParser {
    /**
     * the table ids in entity
     */
    protected Set<String> tablesInEntity;
    /**
     * the escape tables
     */
    protected Set<String> escapeTables;
    /**
     * one role's row authority
     */
    protected RoleRowAuthority roleAuthority;
    /**
     * which dataSource level that the role belong
     */
    protected AuthConfigProvider level;
    /**
     * the expand tables in auth filter
     */
    protected Set<String> expandTables;
    /**
     * the auth filter
     */
    protected EngineFilter authFilter;

    /**
     * Stays true until parse() finishes, so the first call to either getter computes the results
     * and later calls reuse them.
     */
    private boolean notParsed = true;

    AuthAbstractRoleParser(Set<String> tables, Set<String> escapeTables, RoleRowAuthority authority, AuthConfigProvider level) {
        this.tablesInEntity = tables;
        this.escapeTables = escapeTables;
        this.roleAuthority = authority;
        this.level = level;
    }

    /**
     * Public and not guarded, so an explicit call always reruns parseCalc and replaces both cached
     * results, then returns this for chaining.
     */
    public AuthAbstractRoleParser parse() {
        parseCalc();
        notParsed = false;
        return this;
    }

    /**
     * Default result when a subclass does not override it: no expand tables and a combine filter
     * built with the flag true over an empty list.
     */
    protected void parseCalc() {
        expandTables = new HashSet<>();
        authFilter = new EngineCombineFilter(true, Collections.emptyList());
    }

    @Override
    public Set<String> getExpandTables() {
        checkParsed();
        return expandTables;
    }

    @Override
    public EngineFilter getAuthFilter() {
        checkParsed();
        return authFilter;
    }

    /**
     * Getters call this so callers never have to call parse() first.
     */
    private void checkParsed() {
        if (notParsed) {
            parse();
        }
    }
}
