/*
 * Turns a date into its week count by calling DateUtils.getWeekCount, and declares Date as the
 * input type for filter transforms.
 */
package com.solberix.common.impl.datasource.export.date.transform;

import com.solberix.api.criterion.visitor.cast.DateFilterTransformer;
import com.solberix.constant.Type;
import com.solberix.utils.data.DateUtils;

import java.util.Date;

public class WeekCountTransformer implements DateFilterTransformer<Date, Integer> {
    @Override
    public Integer transform(Date date) {
        return DateUtils.getWeekCount(date);
    }

    @Override
    public Type getValueType() {
        return Type.Date;
    }
}
