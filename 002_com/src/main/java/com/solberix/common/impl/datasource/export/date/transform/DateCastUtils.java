/*
 * Holds static helpers for date casting. castFunctionProjectionType gives the value type each
 * extract function produces, and the transformers compare that type in isNeedTransfer.
 * getDateCastTransformers picks the transformer list that matches the dialect of a criteria's data
 * source.
 */
package com.solberix.common.impl.datasource.export.date.transform;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.entity.DBEntity;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.projection.disaggregate.BasicDisaggregateFunction;
import com.solberix.api.criterion.visitor.cast.DateCastTransformer;
import com.solberix.base.datasource.ConnectionCreator;
import com.solberix.constant.Type;
import com.fr.data.core.db.dialect.Dialect;

import java.util.ArrayList;
import java.util.List;

public class DateCastUtils {

    /**
     * The function must be non-null, since switching on a null enum throws NullPointerException;
     * the transformers check for null before calling.
     */
    public static Type castFunctionProjectionType(BasicDisaggregateFunction function) {
        switch (function) {
            case DATE_HOUR:
            case DATE_HOUR_MINUTE:
            case DATE_HOUR_MINUTE_SECOND:
            case TIMESTAMP:
                return Type.Timestamp;
            case DATE:
            case YEAR_OF_DATE:
            case YEAR_MONTH:
            case YEAR_SEASON:
            case YEAR_WEEKCOUNT:
            case MONTH_DAY:
            case DAY_IN_YEAR:
            case WEEK:
            case WEEK_COUNT:
                return Type.Date;
            case YEAR:
            case MONTH:
            case DAY:
            case SEASON:
            case HOUR:
            case MINUTE:
            case SECOND:
                return Type.Int;
            // Any function not listed above is treated as producing a Date, so
            // Time2DateTransformer also accepts it.
            default:
                return Type.Date;
        }
    }



    public static List<DateCastTransformer> getDateCastTransformers(BaseCriteria baseCriteria) {
        Entity entity  = baseCriteria.getEntity();
        // Only a DBEntity supplies a dialect, through its connection creator; any other entity
        // gets a new, empty list.
        if(entity instanceof DBEntity) {
            DBEntity dbEntity = (DBEntity)entity;
            ConnectionCreator connectionCreator = dbEntity.getCreator();
            Dialect dialect = connectionCreator.getDialect();
            return TransformerFactory.createDateCastTransformerByDialect(dialect);
        } else {
            return new ArrayList<DateCastTransformer>();
        }
    }



}
