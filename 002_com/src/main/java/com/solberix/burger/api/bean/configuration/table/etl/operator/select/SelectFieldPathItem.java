/*
 * Wraps one RelationshipBean as a step of a relation path; equality and hash code delegate to that
 * relationship, so two steps with equal relationships, or both without one, are equal.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.select;

import java.io.Serializable;
import java.util.Objects;

public class SelectFieldPathItem implements Serializable {

    /**
     * Null until setRelationship is called.
     */
    private RelationshipBean relationship;

    public RelationshipBean getRelationship() {
        return relationship;
    }

    public void setRelationship(RelationshipBean relationship) {
        this.relationship = relationship;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SelectFieldPathItem that = (SelectFieldPathItem) o;
        return Objects.equals(relationship, that.relationship);
    }

    @Override
    public int hashCode() {
        return Objects.hash(relationship);
    }
}
