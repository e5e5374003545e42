/*
 * Answers whether a projection involves a date function that this check flags, by walking the
 * projection and date-function visitors together. The true answers come from basic function
 * projections: either their date kind is one the visit methods below return true for, or a
 * configured DateCastTransformer reports isNeedTransfer for them. An aggregate function projection
 * is true when any of its parameters is. Case-when, formula, field and constant projections return
 * false.
 */
package com.solberix.impl.criterion.visitor;

import com.solberix.api.criterion.projection.DisaggregateFunctionProjectionVisitor;
import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.api.criterion.visitor.cast.DateCastTransformer;
import com.solberix.impl.criterion.projection.ConstantProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.CaseWhenProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;
import com.solberix.utils.CollectionUtils;

import java.util.List;

public class DateFilterProjectionCheckVisitor implements ProjectionVisitor<Boolean>, DisaggregateFunctionProjectionVisitor<Boolean> {
    /**
     * Date cast transformers, consulted only for basic function projections and only after the
     * date-kind check has returned false.
     */
    private List<DateCastTransformer> transformers;

    public DateFilterProjectionCheckVisitor(List<DateCastTransformer> transformers) {
        this.transformers = transformers;
    }

    @Override
    public Boolean visit(CaseWhenProjection caseWhenProjection) {
        return false;
    }

    @Override
    public Boolean visit(AggregateBasicFunctionProjection aggregateBasicFunctionProjection) {
        // The loop stops at the first parameter that checks true; an empty parameter list gives
        // false.
        List<DisaggregateProjection> paras = aggregateBasicFunctionProjection.getParas();
        //只要有一个参数命中检查即返回true
        for (DisaggregateProjection disaggregateProjection : paras) {
            if (disaggregateProjection.accept(this)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Boolean visit(AggregateFormulaProjection aggregateFormulaProjection) {
        return false;
    }

    @Override
    public Boolean visit(DisaggregateBasicFunctionProjection disaggregateBasicFunctionProjection) {
        // acceptDisaggregate dispatches to one of the visitX methods below for the function's date
        // kind; because of ||, the transformer check runs only when that returns false.
        return disaggregateBasicFunctionProjection.acceptDisaggregate(this) || isNeedDateCast(disaggregateBasicFunctionProjection);
    }

    @Override
    public Boolean visit(DisaggregateFormulaProjection disaggregateFormulaProjection) {
        return false;
    }

    @Override
    public Boolean visit(FieldProjection fieldProjection) {
        return false;
    }

    @Override
    public Boolean visit(ConstantProjection constantProjection) {
        return false;
    }

    /**
     * The kinds returning true are year-of-date, season, week, week count, year-month, the three
     * date-hour forms, year-season, year-week-count and month-day; every other kind returns false.
     */
    @Override
    public Boolean visitYear() {
        return false;
    }

    @Override
    public Boolean visitYearOfDate() {
        return true;
    }

    @Override
    public Boolean visitMonth() {
        return false;
    }

    @Override
    public Boolean visitDate() {
        return false;
    }

    @Override
    public Boolean visitDay() {
        return false;
    }

    @Override
    public Boolean visitMinute() {
        return false;
    }

    @Override
    public Boolean visitHour() {
        return false;
    }

    @Override
    public Boolean visitSecond() {
        return false;
    }

    @Override
    public Boolean visitSeason() {
        return true;
    }

    @Override
    public Boolean visitWeek() {
        return true;
    }

    @Override
    public Boolean visitWeekCount() {
        return true;
    }

    @Override
    public Boolean visitYearMonth() {
        return true;
    }

    @Override
    public Boolean visitDateHour() {
        return true;
    }

    @Override
    public Boolean visitDateHourMinute() {
        return true;
    }

    @Override
    public Boolean visitDateHourMinuteSecond() {
        return true;
    }

    @Override
    public Boolean visitTimeStamp() {
        return false;
    }

    @Override
    public Boolean visitYearSeason() {
        return true;
    }

    @Override
    public Boolean visitYearWeekCount() {
        return true;
    }

    @Override
    public Boolean visitYearDay() {
        return false;
    }

    @Override
    public Boolean visitMonthDay() {
        return true;
    }

    private boolean isNeedDateCast(DisaggregateBasicFunctionProjection disaggregateBasicFunctionProjection) {
        // When CollectionUtils reports the list empty, no cast check applies and the result falls
        // back to false.
        if (CollectionUtils.isEmpty(transformers)) {
            return false;
        }
        // anyMatch returns true as soon as one transformer asks to transfer this projection and
        // skips the rest.
        return transformers.stream().anyMatch(transformer -> transformer.isNeedTransfer(disaggregateBasicFunctionProjection));
    }
}
