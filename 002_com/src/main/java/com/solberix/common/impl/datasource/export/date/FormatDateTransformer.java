/*
 * Reshapes a java.sql.Date through a DateUtils helper chosen by the group code given at
 * construction, and reports Date as its value type.
 */
package com.solberix.common.impl.datasource.export.date;

import com.solberix.api.criterion.visitor.cast.DateFilterTransformer;
import com.solberix.constant.Type;
import com.solberix.utils.data.DateUtils;

import java.sql.Date;

public class FormatDateTransformer implements DateFilterTransformer<Date, Date> {
    /**
     * Only 16, 17, 18 and 48 are accepted, and the constructor does not check the code.
     */
    private int group;

    public FormatDateTransformer(int group) {
        this.group = group;
    }

    @Override
    public Date transform(Date date) {
        switch (group) {
            case 16:
                return DateUtils.getYearSeason(date);
            case 17:
                return DateUtils.getYearMonth(date);
            case 18:
                return DateUtils.getYearWeekCount(date);
            case 48:
                return DateUtils.getMonthDay(date);
            // An unknown group throws IllegalArgumentException on each transform call, not at
            // construction.
            default:
                throw new IllegalArgumentException("can not match group");
        }
    }

    @Override
    public Type getValueType() {
        return Type.Date;
    }
}
