/*
 * Turns a year number into a java.sql.Date, with Int as the input type. DateUtils.getDate builds 1
 * January of that year, and DateUtils.getYearDate then converts it.
 */
package com.solberix.common.impl.datasource.export.date.transform;

import com.solberix.api.criterion.visitor.cast.DateFilterTransformer;
import com.solberix.constant.Type;
import com.solberix.utils.data.DateUtils;

import java.sql.Date;

public class YearOfDateTransFormer implements DateFilterTransformer<Integer,Date> {


    @Override
    public Date transform(Integer value) {
        return DateUtils.getYearDate(DateUtils.getDate(value,1,1));
    }

    @Override
    public Type getValueType() {
        return Type.Int;
    }
}
