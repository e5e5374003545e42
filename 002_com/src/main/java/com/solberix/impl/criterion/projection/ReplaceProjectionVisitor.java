/*
 * Rebuilds a projection of the same kind around a different operand while keeping the original
 * projection's type. The ProjectionVisitor entries branch on node kind: basic functions dispatch
 * back through acceptAggregate or acceptDisaggregate to the callbacks of the other two interfaces.
 * Fields and constants are replaced by the operand itself, case-when nodes are rebuilt over it,
 * and formulas throw UnsupportedEngineException. ProjectionAliasUpdateVisitor uses this class to
 * put a rewritten operand back under its function.
 */
package com.solberix.impl.criterion.projection;

import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.projection.AggregateFunctionProjectionVisitor;
import com.solberix.api.criterion.projection.DisaggregateFunctionProjectionVisitor;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateFunctionProjection;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.exception.UnsupportedEngineException;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.CaseWhenProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;

/**
 * @Description: 替换聚合函数的源字段，如sum（field） 替换为sum（combine）
 */
public class ReplaceProjectionVisitor implements ProjectionVisitor<Projection>,
        AggregateFunctionProjectionVisitor<AggregateBasicFunctionProjection>,
        DisaggregateFunctionProjectionVisitor<DisaggregateFunctionProjection> {

    /**
     * The source of the result type for every aggregate callback. The date and time callbacks
     * never read it.
     */
    private Projection originProjection;
    /**
     * The operand every rebuilt node is built around. For fields and constants it is returned
     * directly as the result.
     */
    private DisaggregateProjection replacedProjection;

    public ReplaceProjectionVisitor(Projection originProjection, DisaggregateProjection replacedProjection) {
        this.originProjection = originProjection;
        this.replacedProjection = replacedProjection;
    }

    @Override
    public Projection visit(AggregateBasicFunctionProjection projection) {
        // Passing this lets acceptAggregate hand control to the aggregate callbacks below, each of
        // which builds a new AggregateBasicFunctionProjection over replacedProjection.
        return projection.acceptAggregate(this);
    }

    @Override
    public Projection visit(AggregateFormulaProjection projection) {
        // A formula holds a map of parameters rather than a single operand, and this visitor
        // rejects it.
        throw new UnsupportedEngineException();
    }

    @Override
    public Projection visit(DisaggregateBasicFunctionProjection projection) {
        // Mirrors the aggregate case, using the date and time callbacks through
        // acceptDisaggregate.
        return projection.acceptDisaggregate(this);
    }

    @Override
    public Projection visit(DisaggregateFormulaProjection projection) {
        throw new UnsupportedEngineException();
    }

    @Override
    public Projection visit(FieldProjection projection) {
        // The visited field is discarded entirely, and replacedProjection takes its place with its
        // own type and alias.
        return replacedProjection;
    }

    @Override
    public Projection visit(ConstantProjection projection) {
        // Constants follow the same rule as fields: the node is dropped in favour of the operand.
        return replacedProjection;
    }

    @Override
    public Projection visit(CaseWhenProjection projection) {
        // The visited node's condition and type are kept, the wrapped projection is swapped for
        // the operand, and the alias is passed as null.
        return new CaseWhenProjection(replacedProjection, projection.getCaseWhen(), projection.getType(), null);
    }

    @Override
    public AggregateBasicFunctionProjection visitSum() {
        // The type comes from originProjection, not from the operand. Sum over field a rebuilt
        // around field b therefore keeps the type the original sum carried.
        return BaseProjections.sum(replacedProjection, originProjection.getType());
    }

    @Override
    public AggregateBasicFunctionProjection visitMax() {
        return BaseProjections.max(replacedProjection, originProjection.getType());
    }

    @Override
    public AggregateBasicFunctionProjection visitMin() {
        return BaseProjections.min(replacedProjection, originProjection.getType());
    }

    @Override
    public AggregateBasicFunctionProjection visitCount() {
        // Count and avg get null as a third argument. DistinctCount, sumSquare, percentile and
        // approximateDistinctCount get null in second position. What those slots mean is defined
        // by BaseProjections.
        return BaseProjections.count(replacedProjection, originProjection.getType(), null);
    }

    @Override
    public AggregateBasicFunctionProjection visitDistinctCount() {
        return BaseProjections.distinctCount(replacedProjection, null, originProjection.getType());
    }

    @Override
    public AggregateBasicFunctionProjection visitStandardDeviation() {
        return BaseProjections.standardDeviation(replacedProjection, originProjection.getType());
    }

    @Override
    public AggregateBasicFunctionProjection visitMedian() {
        return BaseProjections.median(replacedProjection, originProjection.getType());
    }

    @Override
    public AggregateBasicFunctionProjection visitSumSquare() {
        return BaseProjections.sumSquare(replacedProjection, null, originProjection.getType());
    }

    @Override
    public AggregateBasicFunctionProjection visitVariance() {
        return BaseProjections.variance(replacedProjection, originProjection.getType());
    }

    @Override
    public AggregateBasicFunctionProjection visitAvg() {
        return BaseProjections.avg(replacedProjection, originProjection.getType(), null);
    }

    @Override
    public AggregateBasicFunctionProjection visitStringAppend() {
        return BaseProjections.stringAppend(replacedProjection, originProjection.getType());
    }

    @Override
    public AggregateBasicFunctionProjection visitPercentile(double percentile) {
        // The percentile value received by this callback is passed straight into the new
        // projection, alongside the operand and the original type.
        return BaseProjections.percentile(replacedProjection, null, originProjection.getType(), percentile);
    }

    @Override
    public AggregateBasicFunctionProjection visitApproximateDistinctCount() {
        return BaseProjections.approximateDistinctCount(replacedProjection, null, originProjection.getType());
    }

    @Override
    public DisaggregateFunctionProjection visitYear() {
        // The date and time callbacks pass only the operand; unlike the aggregate callbacks, they
        // take no type from originProjection.
        return BaseProjections.year(replacedProjection);
    }

    @Override
    public DisaggregateFunctionProjection visitYearOfDate() {
        return BaseProjections.yearOfDate(replacedProjection);
    }

    @Override
    public DisaggregateFunctionProjection visitMonth() {
        return BaseProjections.month(replacedProjection);
    }

    @Override
    public DisaggregateFunctionProjection visitDate() {
        return BaseProjections.date(replacedProjection);
    }

    @Override
    public DisaggregateFunctionProjection visitDay() {
        return BaseProjections.day(replacedProjection);
    }

    @Override
    public DisaggregateFunctionProjection visitMinute() {
        return BaseProjections.minute(replacedProjection);
    }

    @Override
    public DisaggregateFunctionProjection visitHour() {
        return BaseProjections.hour(replacedProjection);
    }

    @Override
    public DisaggregateFunctionProjection visitSecond() {
        return BaseProjections.second(replacedProjection);
    }

    @Override
    public DisaggregateFunctionProjection visitSeason() {
        return BaseProjections.season(replacedProjection);
    }

    @Override
    public DisaggregateFunctionProjection visitWeek() {
        return BaseProjections.week(replacedProjection);
    }

    @Override
    public DisaggregateFunctionProjection visitWeekCount() {
        return BaseProjections.weekCount(replacedProjection);
    }

    @Override
    public DisaggregateFunctionProjection visitYearMonth() {
        // The combined-unit callbacks, yearMonth and the date-hour family, follow the same rule: a
        // fresh projection over replacedProjection with nothing carried over from the visited
        // function.
        return BaseProjections.yearMonth(replacedProjection);
    }

    @Override
    public DisaggregateFunctionProjection visitDateHour() {
        return BaseProjections.dateHour(replacedProjection);
    }

    @Override
    public DisaggregateFunctionProjection visitDateHourMinute() {
        return BaseProjections.dateHourMinute(replacedProjection);
    }

    @Override
    public DisaggregateFunctionProjection visitDateHourMinuteSecond() {
        return BaseProjections.dateHourMinuteSecond(replacedProjection);
    }

    @Override
    public DisaggregateFunctionProjection visitTimeStamp() {
        // Timestamp follows the same operand-only pattern as the other calendar callbacks.
        return BaseProjections.timestamp(replacedProjection);
    }

    @Override
    public DisaggregateFunctionProjection visitYearSeason() {
        return BaseProjections.yearSeason(replacedProjection);
    }

    @Override
    public DisaggregateFunctionProjection visitYearWeekCount() {
        return BaseProjections.yearWeekCount(replacedProjection);
    }

    @Override
    public DisaggregateFunctionProjection visitYearDay() {
        return BaseProjections.yearDay(replacedProjection);
    }

    @Override
    public DisaggregateFunctionProjection visitMonthDay() {
        return BaseProjections.monthDay(replacedProjection);
    }
}
