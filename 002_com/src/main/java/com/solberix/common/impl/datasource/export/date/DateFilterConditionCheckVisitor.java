/*
 * Reports whether a condition tree contains a date function of interest by running a
 * DateFilterProjectionCheckVisitor on the projection of each field condition. A combined condition
 * is true as soon as any child is true, whether or not it is an and. Season, week, week-count and
 * year-day functions are made to answer false here, so those kinds never flag a condition through
 * this visitor.
 */
package com.solberix.common.impl.datasource.export.date;

import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.condition.ConditionVisitor;
import com.solberix.api.criterion.condition.FieldCondition;
import com.solberix.api.criterion.condition.SingleCondition;
import com.solberix.api.criterion.condition.SingleConditionVisitor;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.visitor.cast.DateCastTransformer;
import com.solberix.impl.criterion.condition.CombinedCondition;
import com.solberix.impl.criterion.visitor.DateFilterProjectionCheckVisitor;

import java.util.List;

public class DateFilterConditionCheckVisitor implements ConditionVisitor<Boolean>, SingleConditionVisitor<Boolean> {
    private List<DateCastTransformer> transformers;

    public DateFilterConditionCheckVisitor(List<DateCastTransformer> transformers) {
        this.transformers = transformers;
    }

    @Override
    public Boolean visit(CombinedCondition condition) {
        List<Condition> conditions = condition.getConditions();

        // A null or empty child list gives false.
        if (null != conditions && conditions.size() > 0) {
            for (Condition subCondition : conditions) {
                if (subCondition.accept(this))
                    return true;
            }
        }
        return false;
    }

    @Override
    public Boolean visit(SingleCondition condition) {
        // The cast selects the SingleConditionVisitor overload so the condition dispatches to its
        // concrete kind, such as visit(FieldCondition).
        return condition.accept((SingleConditionVisitor<Boolean>) this);
    }

    @Override
    public Boolean visit(FieldCondition condition) {
        Projection projection = condition.getProjection();
        // A fresh visitor is built for each field condition on the shared transformers, with these
        // four kinds overridden to false; every other kind keeps the base check.
        DateFilterProjectionCheckVisitor dateFilterProjectionCheckVisitor = new DateFilterProjectionCheckVisitor(transformers) {
            @Override
            public Boolean visitSeason() {
                return false;
            }

            @Override
            public Boolean visitWeek() {
                return false;
            }

            @Override
            public Boolean visitWeekCount() {
                return false;
            }

            @Override
            public Boolean visitYearDay() {
                return false;
            }
        };

        return projection.accept(dateFilterProjectionCheckVisitor);
    }
}
