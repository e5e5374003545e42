/*
 * Filter on one field holding a single Long datetime together with its field source. Nothing is
 * checked at construction, so the datetime or the source may be null. A visitor obtains it through
 * accept; equals requires the concrete class, an equal source and an equal datetime, and hashCode
 * combines those two fields.
 */
package com.solberix.common.api.authority.filter;

import com.fr.stable.AssistUtils;

public class EngineDateBeforeFilter implements EngineSingleFilter {
    private SingleFieldSource fieldSource;
    private Long datetime;

    public EngineDateBeforeFilter(SingleFieldSource filterSource, Long datetime) {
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
        return o instanceof EngineDateBeforeFilter
                && AssistUtils.equals(this.fieldSource, ((EngineDateBeforeFilter) o).fieldSource)
                && AssistUtils.equals(this.datetime, ((EngineDateBeforeFilter) o).datetime);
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
    public EngineDateBeforeFilter clone() {
        // Duplicates the source through its clone when it is present and passes the immutable Long
        // datetime through unchanged.
        return new EngineDateBeforeFilter(null == this.fieldSource ? null : this.fieldSource.clone(), this.datetime);
    }
}
