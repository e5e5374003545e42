/*
 * Converts a Date projection to an Integer for the minute, hour and second extract functions:
 * isNeedTransfer decides whether a projection qualifies, and transform returns 0 whatever value it
 * is given.
 */
package com.solberix.common.impl.datasource.export.date.transform;

import com.solberix.api.criterion.visitor.cast.DateCastTransformer;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;

import java.sql.Date;

/**
 * Date类型日期提取成Int的数据类型转换
 */
public class Date2IntTransformer implements DateCastTransformer<Date, Integer> {

    @Override
    public Integer transform(Date value) {
        return 0;
    }

    @Override
    public Type getValueType() {
        return Type.Date;
    }

    @Override
    public boolean isNeedTransfer(DisaggregateBasicFunctionProjection projection) {

        // Only Date projections qualify. For these, MINUTE, HOUR and SECOND return true, and any
        // other function falls out of the switch and returns false.
        if(Type.Date.equals(projection.getProjection().getType())) {
            switch (projection.getFunction()) {
                case MINUTE:
                case HOUR:
                case SECOND:
                    return true;
            }
        }
        return false;
    }

}
