/*
 * Describes a "number smaller than a value" condition on a single field. It holds the field
 * source, the Double threshold and a flag named close. The flag's effect on the comparison is left
 * entirely to the visitor that receives the filter through accept. equals, hashCode and clone each
 * take all three fields into account.
 */
package com.solberix.common.api.authority.filter;

import com.fr.stable.AssistUtils;

public class EngineNumberSmallFilter implements EngineSingleFilter {
    private SingleFieldSource fieldSource;
    private Double value;
    /**
     * Compared in equals and hashed, so two filters that differ only in this flag are not equal.
     */
    private boolean close;

    public EngineNumberSmallFilter(SingleFieldSource fieldSource, Double value, boolean close) {
        this.fieldSource = fieldSource;
        this.value = value;
        this.close = close;
    }

    public Double getValue() {
        return value;
    }

    public boolean isClose() {
        return close;
    }

    @Override
    public SingleFieldSource getFieldSource() {
        return fieldSource;
    }

    @Override
    public <T> T accept(EngineSingleFilterVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        // Requires the other object to be this exact class or a subclass, then compares the flag,
        // the source and the threshold one after another.
        return o instanceof EngineNumberSmallFilter
                && AssistUtils.equals(close, ((EngineNumberSmallFilter) o).close)
                && AssistUtils.equals(fieldSource, ((EngineNumberSmallFilter) o).fieldSource)
                && AssistUtils.equals(value, ((EngineNumberSmallFilter) o).value);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(fieldSource, value, close);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public EngineNumberSmallFilter clone() {
        // The cloned filter gets its own copy of the field source; the threshold and flag are
        // copied by value.
        return new EngineNumberSmallFilter((null == fieldSource ? null : fieldSource.clone()), value, close);
    }

}
