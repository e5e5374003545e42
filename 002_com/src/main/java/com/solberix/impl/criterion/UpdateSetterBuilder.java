/*
 * Collects a field name and a value, then builds one UpdateSetter from them.
 */
package com.solberix.impl.criterion;

import com.solberix.api.criterion.projection.Projection;

public class UpdateSetterBuilder {
    private Object value;
    private String filedName;

    public UpdateSetterBuilder setFieldName(String filedName) {
        this.filedName = filedName;
        return this;
    }

    public void setFieldProjection(Projection projection) {
        // Keeps only the projection's name. Unlike the other setters, it returns nothing, so it
        // cannot be chained.
        this.filedName = projection.getName();
    }

    public UpdateSetterBuilder setValue(Object value) {
        this.value = value;
        return this;
    }

    public UpdateSetter build() {
        return new UpdateSetter(this.filedName, this.value);
    }

}
