/*
 * Mutable description of a time-difference column between a begin and an end time field, with a
 * TimeDiffType and a TimeInterval. The no-argument constructor plus setters let it be filled step
 * by step, while the four-argument constructor sets everything at once. getAddColumnType reports
 * TIME_DIFF, the same tag TimeDiffColumnInfo returns, so a caller that switches on the tag alone
 * cannot tell the two apart.
 */
package com.solberix.impl.operator.addcolumn;

import com.solberix.api.operator.addcolumn.AddColumnType;
import com.solberix.api.operator.addcolumn.ColumnInfo;
import com.solberix.api.operator.common.TimeDiffType;
import com.solberix.api.operator.common.TimeInterval;
import com.fr.stable.AssistUtils;

public class AddNewTimeDiffColumnInfo implements ColumnInfo {
    private String beginTimeFiled;
    private String endTimeField;
    private TimeDiffType timeDiffType;
    private TimeInterval timeInterval;

    /**
     * Leaves all four fields null until the setters run, so a caller building the object this way
     * must set each field it needs before use.
     */
    public AddNewTimeDiffColumnInfo() {
    }

    public AddNewTimeDiffColumnInfo(String beginTimeFiled, String endTimeField, TimeDiffType timeDiffType, TimeInterval timeInterval) {
        this.beginTimeFiled = beginTimeFiled;
        this.endTimeField = endTimeField;
        this.timeDiffType = timeDiffType;
        this.timeInterval = timeInterval;
    }

    public String getBeginTimeFiled() {
        return beginTimeFiled;
    }

    public void setBeginTimeFiled(String beginTimeFiled) {
        this.beginTimeFiled = beginTimeFiled;
    }

    public String getEndTimeField() {
        return endTimeField;
    }

    public void setEndTimeField(String endTimeField) {
        this.endTimeField = endTimeField;
    }

    public TimeDiffType getTimeDiffType() {
        return timeDiffType;
    }

    public void setTimeDiffType(TimeDiffType timeDiffType) {
        this.timeDiffType = timeDiffType;
    }

    public TimeInterval getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(TimeInterval timeInterval) {
        this.timeInterval = timeInterval;
    }

    @Override
    public AddColumnType getAddColumnType() {
        return AddColumnType.TIME_DIFF;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares all four fields in order and stops at the first mismatch; an object that is not
        // an AddNewTimeDiffColumnInfo never matches.
        return obj instanceof AddNewTimeDiffColumnInfo &&
            AssistUtils.equals(beginTimeFiled, ((AddNewTimeDiffColumnInfo) obj).beginTimeFiled) &&
            AssistUtils.equals(endTimeField, ((AddNewTimeDiffColumnInfo) obj).endTimeField) &&
            AssistUtils.equals(timeDiffType, ((AddNewTimeDiffColumnInfo) obj).timeDiffType) &&
            AssistUtils.equals(timeInterval, ((AddNewTimeDiffColumnInfo) obj).timeInterval);
    }

    /**
     * Uses the same four fields as equals, so equal objects hash alike; because setters can change
     * them, altering an object already used as a hash key leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {
        return AssistUtils.hashCode(beginTimeFiled, endTimeField, timeDiffType, timeInterval);
    }
}
