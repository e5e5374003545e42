/*
 * Describes a "string field is not null" condition whose only state is the field source. Equality
 * and the hash code depend on that source alone, and how null is detected is up to the visitor.
 */
package com.solberix.common.api.authority.filter;

import com.fr.stable.AssistUtils;

public class EngineStringNotNullFilter implements EngineSingleFilter {
    private SingleFieldSource fieldSource;

    public EngineStringNotNullFilter(SingleFieldSource fieldSource) {
        this.fieldSource = fieldSource;
    }

    @Override
    public SingleFieldSource getFieldSource() {
        return fieldSource;
    }

    @Override
    public <T> T accept(EngineSingleFilterVisitor<T> visitor) {
        // Resolves to visit(EngineStringNotNullFilter), which is distinct from the overload for
        // EngineNotNullFilter.
        return visitor.visit(this);
    }

    @Override
    public EngineStringNotNullFilter clone() {
        // Produces a new filter with a copy of the source, or with null if there is none.
        return new EngineStringNotNullFilter((null == fieldSource ? null : fieldSource.clone()));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EngineStringNotNullFilter
                && AssistUtils.equals(fieldSource, ((EngineStringNotNullFilter) o).fieldSource);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(fieldSource);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

}
