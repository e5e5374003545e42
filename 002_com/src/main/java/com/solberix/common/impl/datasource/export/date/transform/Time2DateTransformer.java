/*
 * Turns a java.sql.Time into a java.sql.Date with the same epoch milliseconds. It applies to Time
 * projections whose extract function produces a Date according to
 * DateCastUtils.castFunctionProjectionType.
 */
package com.solberix.common.impl.datasource.export.date.transform;

import com.solberix.api.criterion.projection.disaggregate.BasicDisaggregateFunction;
import com.solberix.api.criterion.visitor.cast.DateCastTransformer;
import com.solberix.constant.Constants;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.utils.data.NullUtils;

import java.sql.Date;
import java.sql.Time;

public class Time2DateTransformer implements DateCastTransformer<Time, Date> {
    @Override
    public Date transform(Time value) {
        if(NullUtils.isNull(value)) {
            // A null time becomes the shared Constants.Null.DATE value.
            return Constants.Null.DATE;
        }
        return new Date(value.getTime());
    }


    @Override
    public Type getValueType() {
        return Type.Time;
    }


    @Override
    public boolean isNeedTransfer(DisaggregateBasicFunctionProjection projection) {
        Type type = projection.getProjection().getType();
        if (Type.Time.equals(type)) {
            BasicDisaggregateFunction function = projection.getFunction();
            // This is checked first because castFunctionProjectionType would throw on null. For
            // example, YEAR_MONTH maps to Date and returns true, while HOUR maps to Int and
            // returns false.
            if(NullUtils.isNull(function)) {
                return false;
            }
            return (DateCastUtils.castFunctionProjectionType(function).equals(Type.Date));
        }
        return false;
    }
}
