/*
 * Holds one field name and the value to set it to, compared and hashed by both.
 */
package com.solberix.impl.criterion;

import com.fr.stable.AssistUtils;

/**
 * One "field = value" assignment of an update.
 */
public class UpdateSetter {
    private final String fieldName;
    /**
     * Any object, kept as passed and not converted here.
     */
    private final Object value;

    public UpdateSetter(String fieldName, Object value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    public String getFieldName() {
        return fieldName;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UpdateSetter
                && AssistUtils.equals(fieldName, ((UpdateSetter) o).fieldName)
                && AssistUtils.equals(value, ((UpdateSetter) o).value);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(fieldName, value);
    }
}
