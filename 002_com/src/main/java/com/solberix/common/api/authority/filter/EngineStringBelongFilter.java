/*
 * Describes a "string belongs to a list" condition on a single field. It holds the field source,
 * the candidate strings and an int type that is passed through to visitors. equals and hashCode
 * include all three fields, and clone copies the list so the copy can be edited on its own.
 */
package com.solberix.common.api.authority.filter;

import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;

public class EngineStringBelongFilter implements EngineSingleFilter {
    private SingleFieldSource fieldSource;
    /**
     * The constructor keeps the caller's list, and the getter returns the same list, so changes
     * made outside are seen by this filter.
     */
    private List<String> values;
    /**
     * Part of equality, so two filters with the same strings but a different type are unequal.
     */
    private int type;

    public EngineStringBelongFilter(SingleFieldSource fieldSource, List<String> values, int type) {
        this.fieldSource = fieldSource;
        this.values = values;
        this.type = type;
    }

    public List<String> getValues() {
        return values;
    }

    public int getType() {
        return type;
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
        return o instanceof EngineStringBelongFilter
                && AssistUtils.equals(type, ((EngineStringBelongFilter) o).type)
                && AssistUtils.equals(fieldSource, ((EngineStringBelongFilter) o).fieldSource)
                && AssistUtils.equals(values, ((EngineStringBelongFilter) o).values);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(fieldSource, values, type);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public EngineStringBelongFilter clone() {
        // Copies the list into a new ArrayList and leaves a null list as null. Adding to the
        // clone's list does not change the original, and the String elements are shared because
        // strings are immutable.
        return new EngineStringBelongFilter((null == fieldSource ? null : fieldSource.clone()), (null == values ? null : new ArrayList<String>(values)), type);
    }

}
