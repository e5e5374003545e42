/*
 * Fixed description of a time-difference column between a begin and an end time field, measured in
 * a TimeInterval and tagged TIME_DIFF. It shares that tag with AddNewTimeDiffColumnInfo, which
 * also carries a TimeDiffType and setters, so telling the two shapes apart takes a class check and
 * not the tag.
 */
package com.solberix.impl.operator.addcolumn;

import com.solberix.api.operator.addcolumn.AddColumnType;
import com.solberix.api.operator.addcolumn.ColumnInfo;
import com.solberix.api.operator.common.TimeInterval;
import com.fr.stable.AssistUtils;

public class TimeDiffColumnInfo implements ColumnInfo {
    private String beginTimeField;
    private String endTimeField;
    private TimeInterval timeDiffInterval;

    public TimeDiffColumnInfo(String beginTimeField, String endTimeField, TimeInterval timeDiffInterval) {
        this.beginTimeField = beginTimeField;
        this.endTimeField = endTimeField;
        this.timeDiffInterval = timeDiffInterval;
    }

    @Override
    public AddColumnType getAddColumnType() {
        return AddColumnType.TIME_DIFF;
    }

    public String getBeginTimeField() {
        return beginTimeField;
    }

    public String getEndTimeField() {
        return endTimeField;
    }

    public TimeInterval getTimeDiffInterval() {
        return timeDiffInterval;
    }

    @Override
    public boolean equals(Object obj) {
        // Begin field, end field and interval must all match. An AddNewTimeDiffColumnInfo with the
        // same values is not equal, since neither class extends the other and the instanceof check
        // fails.
        return obj instanceof TimeDiffColumnInfo &&
            AssistUtils.equals(beginTimeField, ((TimeDiffColumnInfo) obj).beginTimeField) &&
            AssistUtils.equals(endTimeField, ((TimeDiffColumnInfo) obj).endTimeField) &&
            AssistUtils.equals(timeDiffInterval, ((TimeDiffColumnInfo) obj).timeDiffInterval);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects hash alike.
        return AssistUtils.hashCode(beginTimeField, endTimeField, timeDiffInterval);
    }
}
