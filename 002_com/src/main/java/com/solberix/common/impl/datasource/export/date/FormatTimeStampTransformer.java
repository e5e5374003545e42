/*
 * Reshapes a java.sql.Timestamp through a DateUtils helper chosen by the group code given at
 * construction, and reports Timestamp as its value type.
 */
package com.solberix.common.impl.datasource.export.date;

import com.solberix.api.criterion.visitor.cast.DateFilterTransformer;
import com.solberix.constant.Type;
import com.solberix.utils.data.DateUtils;

import java.sql.Timestamp;

public class FormatTimeStampTransformer implements DateFilterTransformer<Timestamp, Timestamp> {
    /**
     * Only 15, 19, 20 and 21 are accepted, and the constructor does not check the code.
     */
    private int group;

    public FormatTimeStampTransformer(int group) {
        this.group = group;
    }

    @Override
    public Timestamp transform(Timestamp timestamp) {
        switch (group) {
            case 15:
                // Group 15 passes the value through as is.
                return timestamp;
            case 19:
                return DateUtils.getDateHour(timestamp);
            case 20:
                return DateUtils.getDateHourMinute(timestamp);
            case 21:
                return DateUtils.getDateHourMinuteSecond(timestamp);
            // Unknown groups fail on each transform call rather than when the object is built.
            default:
                throw new IllegalArgumentException("can not match group");
        }
    }

    @Override
    public Type getValueType() {
        return Type.Timestamp;
    }
}
