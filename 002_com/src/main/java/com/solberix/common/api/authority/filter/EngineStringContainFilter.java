/*
 * Describes a "string contains a value" condition on one field, holding the field source and the
 * search string. Visitors reach it through accept(EngineSingleFilterVisitor) and read the value
 * through the getter. equals and hashCode compare both fields.
 */
package com.solberix.common.api.authority.filter;

import com.fr.stable.AssistUtils;

public class EngineStringContainFilter implements EngineSingleFilter {
    private SingleFieldSource fieldSource;
    private String value;

    public EngineStringContainFilter(SingleFieldSource fieldSource, String value) {
        this.fieldSource = fieldSource;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public SingleFieldSource getFieldSource() {
        return fieldSource;
    }

    @Override
    public <T> T accept(EngineSingleFilterVisitor<T> visitor) {
        // Dispatches to visit(EngineStringContainFilter). The inherited
        // accept(EngineFilterVisitor) instead hands it over as a generic EngineSingleFilter.
        return visitor.visit(this);
    }

    @Override
    public EngineStringContainFilter clone() {
        // Copies only the field source when it is present, because the String value is immutable
        // and can be shared.
        return new EngineStringContainFilter(null == fieldSource ? null : fieldSource.clone(), value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EngineStringContainFilter
                && AssistUtils.equals(fieldSource, ((EngineStringContainFilter) o).fieldSource)
                && AssistUtils.equals(value, ((EngineStringContainFilter) o).value);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(fieldSource, value);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
