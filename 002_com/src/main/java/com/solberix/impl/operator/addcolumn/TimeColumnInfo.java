/*
 * Describes a column derived from a time field by a TimeGroup, tagged TIME. Both values are fixed
 * at construction, have no setters, and jointly drive equality, hashing and toString.
 */
package com.solberix.impl.operator.addcolumn;

import com.solberix.api.operator.addcolumn.AddColumnType;
import com.solberix.api.operator.addcolumn.ColumnInfo;
import com.solberix.api.operator.common.TimeGroup;
import com.fr.stable.AssistUtils;

public class TimeColumnInfo implements ColumnInfo {
    private String timeField;
    private TimeGroup timeGroup;

    public TimeColumnInfo(String timeField, TimeGroup timeGroup) {
        this.timeField = timeField;
        this.timeGroup = timeGroup;
    }

    @Override
    public AddColumnType getAddColumnType() {
        return AddColumnType.TIME;
    }

    public String getTimeField() {
        return timeField;
    }

    public TimeGroup getTimeGroup() {
        return timeGroup;
    }

    @Override
    public boolean equals(Object obj) {
        // Time field name and time group must both match; an object of any other class never
        // matches.
        return obj instanceof TimeColumnInfo &&
            AssistUtils.equals(timeField, ((TimeColumnInfo) obj).timeField) &&
            AssistUtils.equals(timeGroup, ((TimeColumnInfo) obj).timeGroup);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return AssistUtils.hashCode(timeField, timeGroup);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        // Gives text such as {"timeField":"orderDate","timeGroup":...}, the group printed by its
        // own toString and not quoted.
        sb.append("\"timeField\":\"").append(timeField).append('\"');
        sb.append(",\"timeGroup\":").append(timeGroup);
        sb.append('}');
        return sb.toString();
    }
}
