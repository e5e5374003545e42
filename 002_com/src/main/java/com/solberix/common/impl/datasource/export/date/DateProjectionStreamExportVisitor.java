/*
 * Answers whether a projection is, or wraps, one of the date functions that derive a new value
 * from a date: year-of-date, season, week, week count, year-month, the date-hour forms,
 * year-season, year-week-count and month-day. Fields, constants and the plain date components
 * answer false, and any disaggregate formula answers true. The class implements both visitor
 * interfaces, so visit(DisaggregateBasicFunctionProjection) hands this same object to
 * acceptDisaggregate and the visitXxx methods supply the answer. Aggregates and case-when
 * projections are unwrapped to their inner projection, and aggregate formulas check their
 * parameters.
 */
package com.solberix.common.impl.datasource.export.date;

import com.solberix.api.criterion.projection.DisaggregateFunctionProjectionVisitor;
import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.impl.criterion.projection.ConstantProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.CaseWhenProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;

public class DateProjectionStreamExportVisitor implements ProjectionVisitor<Boolean>, DisaggregateFunctionProjectionVisitor<Boolean> {
    @Override
    public Boolean visit(DisaggregateFormulaProjection projection) {
        // A disaggregate formula answers true without its parameters being inspected, unlike the
        // aggregate formula case below.
        return true;
    }

    @Override
    public Boolean visit(FieldProjection projection) {
        // Raw fields and constants never count, since no date function is applied to them.
        return false;
    }

    @Override
    public Boolean visit(ConstantProjection projection) {
        return false;
    }

    @Override
    public Boolean visitYear() {
        // Plain components such as year, month, day and the time parts answer false.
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
        // TimeStamp answers false here, even though DateFilterTransformerVisitor supplies a
        // transformer for it with group 15.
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

    @Override
    public Boolean visit(AggregateBasicFunctionProjection projection) {
        // An aggregate defers to the projection it aggregates, so an aggregate over a week
        // function answers true.
        return projection.getProjection().accept(this);
    }

    @Override
    public Boolean visit(AggregateFormulaProjection projection) {
        // The result is true if any parameter answers true. anyMatch stops at the first true, and
        // a formula with no parameters gives false.
        return projection.getParas().values().stream().anyMatch(x -> x.accept(this));
    }

    @Override
    public Boolean visit(DisaggregateBasicFunctionProjection projection) {
        // This object is passed back as the function visitor, so the date-function methods above
        // decide the result.
        return projection.acceptDisaggregate(this);
    }

    @Override
    public Boolean visit(CaseWhenProjection projection) {
        // Only getProjection() is checked for a case-when projection.
        return projection.getProjection().accept(this);
    }
}
