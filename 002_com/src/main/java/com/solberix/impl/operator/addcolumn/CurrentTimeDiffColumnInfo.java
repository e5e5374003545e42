/*
 * Describes a column holding the difference between a time field and the current time, measured in
 * a TimeInterval and tagged CURRENT_TIME_DIFF. Both values are fixed at construction, with no
 * setters, and together drive equality, hashing and toString.
 */
package com.solberix.impl.operator.addcolumn;

import com.solberix.api.operator.addcolumn.AddColumnType;
import com.solberix.api.operator.addcolumn.ColumnInfo;
import com.solberix.api.operator.common.TimeInterval;
import com.fr.stable.AssistUtils;

public class CurrentTimeDiffColumnInfo implements ColumnInfo {
    public static final String SYSTEM_TIME = "SYSTEM_TIME";
    private String timeField;
    private TimeInterval interval;

    public CurrentTimeDiffColumnInfo(String timeField, TimeInterval interval) {
        this.timeField = timeField;
        this.interval = interval;
    }

    @Override
    public AddColumnType getAddColumnType() {
        return AddColumnType.CURRENT_TIME_DIFF;
    }

    public String getTimeField() {
        return timeField;
    }

    public TimeInterval getInterval() {
        return interval;
    }

    @Override
    public boolean equals(Object obj) {
        // Both the time field name and the interval must match; an object of any other class never
        // matches.
        return obj instanceof CurrentTimeDiffColumnInfo &&
            AssistUtils.equals(timeField, ((CurrentTimeDiffColumnInfo) obj).timeField) &&
            AssistUtils.equals(interval, ((CurrentTimeDiffColumnInfo) obj).interval);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects hash alike.
        return AssistUtils.hashCode(timeField, interval);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        // Output looks like {"timeField":"orderDate","interval":...}, the interval given by its
        // own toString, unquoted.
        sb.append("\"timeField\":\"").append(timeField).append('\"');
        sb.append(",\"interval\":").append(interval);
        sb.append('}');
        return sb.toString();
    }
}
