/*
 * Common contract for filter trees: visitor dispatch through accept, a typed clone, and
 * value-style equals, hashCode and toString.
 */
package com.solberix.common.api.authority.filter;

public interface EngineFilter {
    <T> T accept(EngineFilterVisitor<T> visitor);

    EngineFilter clone();

    boolean equals(Object o);

    int hashCode();

    String toString();
}
