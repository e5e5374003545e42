/*
 * Describes a "string starts with a value" condition on one field, holding the field source and
 * the prefix text. The class only stores the pair; a visitor reaches it through accept and reads
 * the prefix. equals and hashCode compare both fields, and clone gives the copy its own source.
 */
package com.solberix.common.api.authority.filter;

import com.fr.stable.AssistUtils;

public class EngineStringStartWithFilter implements EngineSingleFilter {
    private SingleFieldSource fieldSource;
    private String value;

    public EngineStringStartWithFilter(SingleFieldSource fieldSource, String value) {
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
        // Dispatches to visit(EngineStringStartWithFilter) on the single-field visitor.
        return visitor.visit(this);
    }

    @Override
    public EngineStringStartWithFilter clone() {
        // Shares the prefix string with the new filter and copies the field source only if it is
        // not null.
        return new EngineStringStartWithFilter(null == fieldSource ? null : fieldSource.clone(), value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EngineStringStartWithFilter
                && AssistUtils.equals(fieldSource, ((EngineStringStartWithFilter) o).fieldSource)
                && AssistUtils.equals(value, ((EngineStringStartWithFilter) o).value);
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
