/*
 * One relation step between two ordered lists of field ids, from and to, wrapped by
 * SelectFieldPathItem to build a relation path.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.select;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A relation step from the from-fields to the to-fields.
 */
public class RelationshipBean implements Serializable {

    private List<String> from;
    private List<String> to;

    public List<String> getFrom() {
        return from;
    }

    public void setFrom(List<String> from) {
        this.from = from;
    }

    public List<String> getTo() {
        return to;
    }

    public void setTo(List<String> to) {
        this.to = to;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RelationshipBean that = (RelationshipBean) o;
        // Direction and order count: swapping from and to, or reordering ids within a list, makes
        // the beans unequal.
        return Objects.equals(from, that.from)
                && Objects.equals(to, that.to);
    }

    @Override
    public int hashCode() {
        // Mixes both lists into the hash, consistent with equals.
        return Objects.hash(from, to);
    }
}
