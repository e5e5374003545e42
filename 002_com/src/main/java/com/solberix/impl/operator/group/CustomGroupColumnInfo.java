/*
 * Serializable value bundling a CustomGroupColumn with a field's origin and shown names;
 * GroupColumnBean creates a fresh one on each getCustomGroupColumnInfo call. equals and hashCode
 * cover all three fields.
 */
package com.solberix.impl.operator.group;

import com.solberix.api.criterion.group.CustomGroupColumn;
import com.fr.stable.AssistUtils;

import java.io.Serializable;

/**
 * Serializing also writes customGroupColumn, so its runtime class must be Serializable or writing
 * fails with NotSerializableException.
 */
public class CustomGroupColumnInfo implements Serializable {
    private CustomGroupColumn customGroupColumn;
    private String fieldShowName;
    private String fieldOriginName;

    /**
     * The origin name comes before the shown name here, the reverse of the field declaration
     * order.
     */
    public CustomGroupColumnInfo(CustomGroupColumn customGroupColumn, String fieldOriginName, String fieldShowName) {
        this.customGroupColumn = customGroupColumn;
        this.fieldOriginName = fieldOriginName;
        this.fieldShowName = fieldShowName;
    }

    public CustomGroupColumn getCustomGroupColumn() {
        return customGroupColumn;
    }


    public String getFieldShowName() {
        return fieldShowName;
    }

    public String getFieldOriginName() {
        return fieldOriginName;
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public boolean equals(Object o) {
        // Reads the other object's fields directly, and the instanceof test lets subclass
        // instances compare equal.
        return o instanceof CustomGroupColumnInfo && AssistUtils.equals(customGroupColumn, ((CustomGroupColumnInfo) o).customGroupColumn) &&
                AssistUtils.equals(fieldShowName, ((CustomGroupColumnInfo) o).fieldShowName) &&
                AssistUtils.equals(fieldOriginName, ((CustomGroupColumnInfo) o).fieldOriginName);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(customGroupColumn, fieldShowName, fieldOriginName);
    }
}
