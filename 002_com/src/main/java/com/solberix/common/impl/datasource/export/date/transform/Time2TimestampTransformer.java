/*
 * Turns a java.sql.Time into a Timestamp with the same epoch milliseconds. It applies to Time
 * projections whose extract function produces a timestamp according to
 * DateCastUtils.castFunctionProjectionType.
 */
package com.solberix.common.impl.datasource.export.date.transform;

import com.solberix.api.criterion.projection.disaggregate.BasicDisaggregateFunction;
import com.solberix.api.criterion.visitor.cast.DateCastTransformer;
import com.solberix.constant.Constants;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.utils.data.NullUtils;

import java.sql.Time;
import java.sql.Timestamp;

public class Time2TimestampTransformer implements DateCastTransformer<Time, Timestamp> {
    @Override
    public Timestamp transform(Time value) {
        // A null time maps to the shared Constants.Null.TIMESTAMP value.
        if(NullUtils.isNull(value)) {
            return Constants.Null.TIMESTAMP;
        }
        return new Timestamp(value.getTime());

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
            // The null check is needed because castFunctionProjectionType switches on the
            // function. For example, DATE_HOUR_MINUTE maps to Timestamp and returns true, while
            // DATE maps to Date and returns false.
            if(NullUtils.isNull(function)) {
                return false;
            }
            return DateCastUtils.castFunctionProjectionType(function).equals(Type.Timestamp);
        }
        return false;
    }

}
