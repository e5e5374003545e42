/*
 * Turns a date into its day-of-week number by calling DateUtils.getDayOfWeek, and declares Date as
 * the input type for filter transforms.
 */
package com.solberix.common.impl.datasource.export.date.transform;

import com.solberix.api.criterion.visitor.cast.DateFilterTransformer;
import com.solberix.constant.Type;
import com.solberix.utils.data.DateUtils;

import java.util.Date;

public class WeekTransformer implements DateFilterTransformer<Date, Integer> {
    @Override
    public Integer transform(Date value) {
        return DateUtils.getDayOfWeek(value);
    }

    @Override
    public Type getValueType() {
        return Type.Date;
    }
}
