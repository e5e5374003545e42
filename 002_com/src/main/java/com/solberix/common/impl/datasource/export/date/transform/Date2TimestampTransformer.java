/*
 * Turns a java.sql.Date into a Timestamp with the same epoch milliseconds. It applies to Date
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

import java.sql.Date;
import java.sql.Timestamp;

public class Date2TimestampTransformer implements DateCastTransformer<Date, Timestamp> {


    @Override
    public Timestamp transform(Date value) {
        // A null date maps to the shared Constants.Null.TIMESTAMP value rather than to null.
        if(NullUtils.isNull(value)) {
            return Constants.Null.TIMESTAMP;
        }
        return new Timestamp(value.getTime());
    }


    @Override
    public Type getValueType() {
        return Type.Date;
    }


    @Override
    public boolean isNeedTransfer(DisaggregateBasicFunctionProjection projection) {
        Type type = projection.getProjection().getType();
        if (Type.Date.equals(type)) {
            BasicDisaggregateFunction function = projection.getFunction();
            // The null check must come first because castFunctionProjectionType switches on the
            // function. For example, DATE_HOUR maps to Timestamp and returns true, while YEAR maps
            // to Int and returns false.
            if(NullUtils.isNull(function)) {
                return false;
            }
            return (DateCastUtils.castFunctionProjectionType(function).equals(Type.Timestamp));
        }
        return false;
    }
}
