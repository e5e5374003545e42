/*
 * Wraps the projection a query groups by, with equality and hashing on that projection and a
 * JSON-like toString.
 */
package com.solberix.impl.criterion.group;

import com.solberix.api.criterion.group.Group;
import com.solberix.api.criterion.projection.Projection;
import com.fr.stable.AssistUtils;

public class GroupImpl implements Group {
    private final Projection field;


    public GroupImpl(Projection field) {
        this.field = field;
    }

    @Override
    public Projection getProjection() {
        return field;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GroupImpl
                && AssistUtils.equals(field, ((GroupImpl) o).field);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(field);
    }

    @Override
    public String toString(){
        StringBuilder sb=new StringBuilder("{");
        // The projection is appended through its own toString, so its output is nested inside this
        // one; a null field prints as null.
        sb.append("\"field\":").append(field);
        sb.append('}');
        return sb.toString();
    }
}
