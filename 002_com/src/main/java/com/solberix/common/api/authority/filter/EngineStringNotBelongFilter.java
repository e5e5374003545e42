/*
 * Describes a "string does not belong to a list" condition on one field. It holds the field
 * source, the excluded strings and an int type that visitors interpret. equals and hashCode cover
 * all three fields. clone makes a separate list so the copy's exclusions can change without
 * touching this filter.
 */
package com.solberix.common.api.authority.filter;

import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;

public class EngineStringNotBelongFilter implements EngineSingleFilter {
    private SingleFieldSource fieldSource;
    /**
     * Kept by reference from the constructor and returned unchanged by getValues, so the caller
     * and the filter share one list.
     */
    private List<String> values;
    private int type;

    public EngineStringNotBelongFilter(SingleFieldSource fieldSource, List<String> values, int type) {
        this.fieldSource = fieldSource;
        this.values = values;
        // Taken into account by equals and hashCode, so the same strings with a different type
        // make a different filter.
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
    public EngineStringNotBelongFilter clone() {
        // Builds a new ArrayList from the values, or keeps null, and clones a present field
        // source. For example, removing an entry from the clone's list leaves this filter's list
        // as it was.
        return new EngineStringNotBelongFilter((null == fieldSource ? null : fieldSource.clone()), (null == values ? null : new ArrayList<String>(values)), type);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EngineStringNotBelongFilter
                && AssistUtils.equals(type, ((EngineStringNotBelongFilter) o).type)
                && AssistUtils.equals(fieldSource, ((EngineStringNotBelongFilter) o).fieldSource)
                && AssistUtils.equals(values, ((EngineStringNotBelongFilter) o).values);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(fieldSource, values, type);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

}
