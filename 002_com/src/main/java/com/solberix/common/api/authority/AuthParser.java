/*
 * Supplies the authority EngineFilter together with a set of table strings.
 */
package com.solberix.common.api.authority;

import com.solberix.common.api.authority.filter.EngineFilter;

import java.util.Set;

/**
 * This interface handle auth filter
 *
 */
public interface AuthParser {
    EngineFilter getAuthFilter();

    Set<String> getExpandTables();
}
