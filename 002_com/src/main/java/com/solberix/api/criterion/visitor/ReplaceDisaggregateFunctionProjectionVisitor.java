/*
 * Rebuilds a disaggregate function projection around a new inner projection. acceptDisaggregate on
 * the original node selects the visit for its function kind, and that visit calls the matching
 * BaseProjections factory with the new inner and the original's alias. No type is passed, so the
 * rebuilt node's type is whatever that factory assigns; the original's stored type is not copied,
 * unlike the aggregate counterpart.
 */
package com.solberix.api.criterion.visitor;

import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.projection.DisaggregateFunctionProjectionVisitor;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateFunctionProjection;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;

public class ReplaceDisaggregateFunctionProjectionVisitor implements DisaggregateFunctionProjectionVisitor<DisaggregateFunctionProjection> {
    /**
     * Consulted only for its alias; its inner projection and type are not read.
     */
    private DisaggregateFunctionProjection originProjection;
    /**
     * The already transformed input that every rebuilt function wraps.
     */
    private DisaggregateProjection replaceInnerProjection;

    /**
     * Both arguments are stored as given; the replacement is passed straight to each factory.
     */
    public ReplaceDisaggregateFunctionProjectionVisitor(DisaggregateFunctionProjection originProjection, DisaggregateProjection replaceInnerProjection) {
        this.originProjection = originProjection;
        this.replaceInnerProjection = replaceInnerProjection;
    }

    @Override
    public DisaggregateFunctionProjection visitYear() {
        // Example: year(orderDate) aliased y, with replacement shipDate, becomes year(shipDate)
        // aliased y.
        return BaseProjections.year(replaceInnerProjection, originProjection.getAlias());
    }

    @Override
    public DisaggregateFunctionProjection visitYearOfDate() {
        // Maps to yearOfDate, not year, so the rebuilt node keeps the exact function kind it had.
        return BaseProjections.yearOfDate(replaceInnerProjection, originProjection.getAlias());
    }

    @Override
    public DisaggregateFunctionProjection visitMonth() {
        return BaseProjections.month(replaceInnerProjection, originProjection.getAlias());
    }

    @Override
    public DisaggregateFunctionProjection visitDate() {
        return BaseProjections.date(replaceInnerProjection, originProjection.getAlias());
    }

    @Override
    public DisaggregateFunctionProjection visitDay() {
        return BaseProjections.day(replaceInnerProjection, originProjection.getAlias());
    }

    @Override
    public DisaggregateFunctionProjection visitMinute() {
        return BaseProjections.minute(replaceInnerProjection, originProjection.getAlias());
    }

    @Override
    public DisaggregateFunctionProjection visitHour() {
        return BaseProjections.hour(replaceInnerProjection, originProjection.getAlias());
    }

    @Override
    public DisaggregateFunctionProjection visitSecond() {
        return BaseProjections.second(replaceInnerProjection, originProjection.getAlias());
    }

    @Override
    public DisaggregateFunctionProjection visitSeason() {
        return BaseProjections.season(replaceInnerProjection, originProjection.getAlias());
    }

    @Override
    public DisaggregateFunctionProjection visitWeek() {
        return BaseProjections.week(replaceInnerProjection, originProjection.getAlias());
    }

    @Override
    public DisaggregateFunctionProjection visitWeekCount() {
        // weekCount is kept separate from week, just as yearWeekCount is below, so the rebuilt
        // kind matches the original.
        return BaseProjections.weekCount(replaceInnerProjection, originProjection.getAlias());
    }

    @Override
    public DisaggregateFunctionProjection visitYearMonth() {
        return BaseProjections.yearMonth(replaceInnerProjection, originProjection.getAlias());
    }

    @Override
    public DisaggregateFunctionProjection visitDateHour() {
        return BaseProjections.dateHour(replaceInnerProjection, originProjection.getAlias());
    }

    @Override
    public DisaggregateFunctionProjection visitDateHourMinute() {
        return BaseProjections.dateHourMinute(replaceInnerProjection, originProjection.getAlias());
    }

    @Override
    public DisaggregateFunctionProjection visitDateHourMinuteSecond() {
        return BaseProjections.dateHourMinuteSecond(replaceInnerProjection, originProjection.getAlias());
    }

    @Override
    public DisaggregateFunctionProjection visitTimeStamp() {
        // The visit is named TimeStamp but the factory is timestamp; each other visit calls the
        // factory of the same name.
        return BaseProjections.timestamp(replaceInnerProjection, originProjection.getAlias());
    }

    @Override
    public DisaggregateFunctionProjection visitYearSeason() {
        return BaseProjections.yearSeason(replaceInnerProjection, originProjection.getAlias());
    }

    @Override
    public DisaggregateFunctionProjection visitYearWeekCount() {
        return BaseProjections.yearWeekCount(replaceInnerProjection, originProjection.getAlias());
    }

    @Override
    public DisaggregateFunctionProjection visitYearDay() {
        return BaseProjections.yearDay(replaceInnerProjection, originProjection.getAlias());
    }

    @Override
    public DisaggregateFunctionProjection visitMonthDay() {
        // Any function kind added to the visitor interface needs a case here that calls its own
        // factory, or transformed trees cannot rebuild that kind.
        return BaseProjections.monthDay(replaceInnerProjection, originProjection.getAlias());
    }
}
