/*
 * Describes a "string does not start with a value" condition on one field, holding the field
 * source and the prefix to reject. The visitor that receives it through accept reads the prefix
 * and decides how to apply it. Both fields take part in equals and hashCode, and clone copies the
 * source.
 */
package com.solberix.common.api.authority.filter;

import com.fr.stable.AssistUtils;

public class EngineStringNotStartWithFilter implements EngineSingleFilter {
    private SingleFieldSource fieldSource;
    private String value;

    public EngineStringNotStartWithFilter(SingleFieldSource fieldSource, String value) {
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
        // The call binds to visit(EngineStringNotStartWithFilter) because this is the static type
        // of this.
        return visitor.visit(this);
    }

    @Override
    public EngineStringNotStartWithFilter clone() {
        // The prefix is an immutable String and is shared; only a present field source is cloned.
        return new EngineStringNotStartWithFilter(null == fieldSource ? null : fieldSource.clone(), value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EngineStringNotStartWithFilter
                && AssistUtils.equals(fieldSource, ((EngineStringNotStartWithFilter) o).fieldSource)
                && AssistUtils.equals(value, ((EngineStringNotStartWithFilter) o).value);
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
