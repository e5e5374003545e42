/*
 * Describes a column added by custom grouping: the name of the source field paired with a
 * CustomGroupColumn that holds the grouping itself. getAddColumnType tags it CUSTOM_GROUP so
 * callers can tell it apart from the other ColumnInfo kinds. Equality, hashing and the JSON-like
 * toString all rest on both fields, which are fixed at construction.
 */
package com.solberix.impl.operator.addcolumn;

import com.solberix.api.criterion.group.CustomGroupColumn;
import com.solberix.api.operator.addcolumn.AddColumnType;
import com.solberix.api.operator.addcolumn.ColumnInfo;
import com.fr.stable.AssistUtils;

public class AddCustomGroupColumnInfo implements ColumnInfo {
    private String fieldName;
    private CustomGroupColumn customGroupColumn;

    public AddCustomGroupColumnInfo(String fieldName, CustomGroupColumn customGroupColumn) {
        this.fieldName = fieldName;
        this.customGroupColumn = customGroupColumn;
    }

    @Override
    public AddColumnType getAddColumnType() {
        return AddColumnType.CUSTOM_GROUP;
    }

    public String getFieldName() {
        return fieldName;
    }

    public CustomGroupColumn getCustomGroupColumn() {
        return customGroupColumn;
    }

    @Override
    public boolean equals(Object obj) {
        // Both the field name and the group column must match; an object that is not an
        // AddCustomGroupColumnInfo never matches.
        return obj instanceof AddCustomGroupColumnInfo &&
            AssistUtils.equals(fieldName, ((AddCustomGroupColumnInfo) obj).fieldName) &&
            AssistUtils.equals(customGroupColumn, ((AddCustomGroupColumnInfo) obj).customGroupColumn);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(fieldName, customGroupColumn);
    }

    @Override
    public String toString() {
        // Yields text such as {"fieldName":"city","customGroupColumn":...}, with the group column
        // rendered by its own toString and not quoted.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"fieldName\":\"").append(fieldName).append('\"');
        sb.append(",\"customGroupColumn\":").append(customGroupColumn);
        sb.append('}');
        return sb.toString();
    }
}
