/*
 * Maps a month number to its season number and reports Int as its input type.
 */
package com.solberix.common.impl.datasource.export.date.transform;

import com.solberix.api.criterion.visitor.cast.DateFilterTransformer;
import com.solberix.constant.Type;
import com.solberix.utils.data.NullUtils;

public class SeasonTransformer implements DateFilterTransformer<Integer, Integer> {
    @Override
    public Integer transform(Integer month) {
        if(NullUtils.isValueNotNull(month)) {
            // Integer division groups months in threes: month 5 gives (5-1)/3+1 = 2, and month 12
            // gives 11/3+1 = 4.
            return (month-1)/3+1;
        } else {
            // int placeholder for a missing month
            return -2147483641;
        }
    }

    @Override
    public Type getValueType() {
        return Type.Int;
    }
}
