/*
 * Visitor over filter trees, with one method for combined groups and one for single-field filters.
 */
package com.solberix.common.api.authority.filter;

public interface EngineFilterVisitor<T> {
    T visit(EngineCombineFilter filter);

    T visit(EngineSingleFilter filter);
}
