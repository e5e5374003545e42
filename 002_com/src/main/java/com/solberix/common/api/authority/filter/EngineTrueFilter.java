/*
 * Describes an "always true" condition tied to one field source; the source is its only state.
 * Through a single-field visitor it reaches visit(EngineTrueFilter). Through the inherited
 * accept(EngineFilterVisitor) it arrives only as a generic EngineSingleFilter.
 */
package com.solberix.common.api.authority.filter;

import com.fr.stable.AssistUtils;

public class EngineTrueFilter implements EngineSingleFilter {
    private SingleFieldSource fieldSource;

    public EngineTrueFilter(SingleFieldSource fieldSource) {
        this.fieldSource = fieldSource;
    }

    @Override
    public SingleFieldSource getFieldSource() {
        return fieldSource;
    }

    @Override
    public <T> T accept(EngineSingleFilterVisitor<T> visitor) {
        // This overload is the only path to visit(EngineTrueFilter), because the inherited default
        // accept passes the filter as EngineSingleFilter.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EngineTrueFilter
                && AssistUtils.equals(fieldSource, ((EngineTrueFilter) o).fieldSource);

    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(fieldSource);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public EngineTrueFilter clone() {
        // Returns a new filter holding a copy of the source, or null if the source was null.
        return new EngineTrueFilter((null == fieldSource ? null : fieldSource.clone()));
    }

}
