/*
 * Filter on one field that carries a single datetime as a Long, paired with the field source it
 * applies to. It holds data only: a visitor reaches it through accept and decides how to evaluate
 * it. Equality, hashing and toString go through AssistUtils over the source and the datetime.
 */
package com.solberix.common.api.authority.filter;

import com.fr.stable.AssistUtils;

public class EngineDateAfterFilter implements EngineSingleFilter {
    private SingleFieldSource fieldSource;
    private Long datetime;

    public EngineDateAfterFilter(SingleFieldSource filterSource, Long datetime) {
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
        return o instanceof EngineDateAfterFilter
                && AssistUtils.equals(this.fieldSource, ((EngineDateAfterFilter) o).fieldSource)
                && AssistUtils.equals(this.datetime, ((EngineDateAfterFilter) o).datetime);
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
    public EngineDateAfterFilter clone() {
        // Calls clone on the field source instead of reusing it and keeps a null source null; the
        // Long is passed on as is because it cannot change.
        return new EngineDateAfterFilter(null == this.fieldSource ? null : this.fieldSource.clone(), this.datetime);
    }
}
