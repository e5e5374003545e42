/*
 * Describes a "string field is null" condition that carries nothing but the field source. Two
 * instances are equal exactly when their sources are equal, and a visitor decides what counts as
 * null.
 */
package com.solberix.common.api.authority.filter;

import com.fr.stable.AssistUtils;

public class EngineStringIsNullFilter implements EngineSingleFilter {
    private SingleFieldSource fieldSource;

    public EngineStringIsNullFilter(SingleFieldSource fieldSource) {
        this.fieldSource = fieldSource;
    }

    @Override
    public SingleFieldSource getFieldSource() {
        return fieldSource;
    }

    @Override
    public <T> T accept(EngineSingleFilterVisitor<T> visitor) {
        // Resolves to visit(EngineStringIsNullFilter), which is a separate overload from
        // visit(EngineIsNullFilter).
        return visitor.visit(this);
    }

    @Override
    public EngineStringIsNullFilter clone() {
        // A null source stays null in the copy; otherwise the source's own clone is used.
        return new EngineStringIsNullFilter((null == fieldSource ? null : fieldSource.clone()));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EngineStringIsNullFilter
                && AssistUtils.equals(fieldSource, ((EngineStringIsNullFilter) o).fieldSource);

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
