package com.solberix.impl.criterion.projection.aggregate;

import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.constant.Type;

/**
 * 只是聚合的一个列，但是没有其他的聚合函数
 **/
public class AggregateNoneFunctionProjection extends AggregateBasicFunctionProjection {
    /**
     * Passes a null function, so getFunctionName and acceptAggregate on this type dereference null;
     * getName without alias gives the column name.
     */
    private AggregateNoneFunctionProjection(DisaggregateProjection projection, Type type, String alias) {
        super(null, projection, type, alias);
    }

    /**
     * The only way to build an instance, since the constructor is private.
     */
    public static AggregateNoneFunctionProjection create(DisaggregateProjection projection, Type type, String alias) {
        return new AggregateNoneFunctionProjection(projection, type, alias);
    }
}
