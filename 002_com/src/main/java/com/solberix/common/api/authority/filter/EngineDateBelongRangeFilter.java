/*
 * Filter on one field carrying a start and an end datetime as Long values. Neither bound is
 * checked here: either may be null, and start is not required to be below end, so whatever
 * evaluates the filter must handle those cases. A visitor receives it through accept, and equality
 * and hashing cover the source and both bounds.
 */
package com.solberix.common.api.authority.filter;

import com.fr.stable.AssistUtils;

public class EngineDateBelongRangeFilter implements EngineSingleFilter {
    private SingleFieldSource fieldSource;
    private Long start;
    private Long end;

    public EngineDateBelongRangeFilter(SingleFieldSource filterSource, Long start, Long end) {
        this.fieldSource = filterSource;
        this.start = start;
        this.end = end;
    }

    public Long getStart() {
        return start;
    }

    public Long getEnd() {
        return end;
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
        return o instanceof EngineDateBelongRangeFilter
                && AssistUtils.equals(this.fieldSource, ((EngineDateBelongRangeFilter) o).fieldSource)
                && AssistUtils.equals(this.start, ((EngineDateBelongRangeFilter) o).start)
                && AssistUtils.equals(this.end, ((EngineDateBelongRangeFilter) o).end);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.fieldSource, this.start, this.end);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public EngineDateBelongRangeFilter clone() {
        // Copies the field source with its own clone, keeping null as null, and reuses both Long
        // bounds since they cannot change.
        return new EngineDateBelongRangeFilter(null == this.fieldSource ? null : this.fieldSource.clone(), this.start, this.end);
    }
}
