/*
 * Filter on one field that carries a single Long datetime and the source of that field. No
 * argument is validated, so either may be null. A visitor handles it after accept hands over the
 * concrete type, and equals and hashCode both depend on the source and the datetime.
 */
package com.solberix.common.api.authority.filter;

import com.fr.stable.AssistUtils;

public class EngineDateNotEqualFilter implements EngineSingleFilter {
    private SingleFieldSource fieldSource;
    private Long datetime;

    public EngineDateNotEqualFilter(SingleFieldSource filterSource, Long datetime) {
        this.fieldSource = filterSource;
        this.datetime = datetime;
    }

    public Long getDatetime() {
        return datetime;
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
        return o instanceof EngineDateNotEqualFilter
                && AssistUtils.equals(this.fieldSource, ((EngineDateNotEqualFilter) o).fieldSource)
                && AssistUtils.equals(this.datetime, ((EngineDateNotEqualFilter) o).datetime);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.fieldSource, this.datetime);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public EngineDateNotEqualFilter clone() {
        // Produces a copy with a cloned source, or a null source when this one is null, and the
        // same datetime.
        return new EngineDateNotEqualFilter(null == this.fieldSource ? null : this.fieldSource.clone(), this.datetime);
    }
}
