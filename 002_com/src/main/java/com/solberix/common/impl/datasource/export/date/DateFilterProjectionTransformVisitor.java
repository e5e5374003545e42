/*
 * Rewrites a projection so that a date function is replaced by a projection that can be exported.
 * Aggregates, formulas, fields, constants and case-when projections are returned as they are,
 * without looking inside them. For a disaggregate basic function, if any transformer says it needs
 * a date cast, the function is removed and its inner projection returned. Otherwise year, month,
 * date, day, hour, minute, second, timestamp and year-day are kept, and the other kinds become a
 * broader function of the same inner projection: year for year-of-date, month for season,
 * timestamp for the date-hour kinds, and date for the rest.
 */
package com.solberix.common.impl.datasource.export.date;

import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.projection.DisaggregateFunctionProjectionVisitor;
import com.solberix.api.criterion.projection.Projection;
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

import java.util.List;

public class DateFilterProjectionTransformVisitor implements ProjectionVisitor<Projection> {
    /**
     * May be null; needDateCast then answers false and every function goes through the per-kind
     * mapping.
     */
    private List<DateCastTransformer> transformers;

    public DateFilterProjectionTransformVisitor(List<DateCastTransformer> transformers) {
        this.transformers = transformers;
    }

    /**
     * Aggregates are kept whole, so any date function nested inside them is not rewritten.
     */
    @Override
    public Projection visit(AggregateBasicFunctionProjection projection) {
        return projection;
    }

    @Override
    public Projection visit(AggregateFormulaProjection projection) {
        return projection;
    }

    @Override
    public Projection visit(final DisaggregateBasicFunctionProjection projection) {
        // The inner projection is captured as final so the anonymous visitor below can wrap it.
        final DisaggregateProjection baseProjection = projection.getProjection();
        // A cast decision overrides the per-kind mapping; for example, a season function that a
        // transformer claims becomes its inner projection, not month of it.
        if (needDateCast(projection, transformers)) {
            return projection.getProjection();
        } else {
            // Dispatches on the function kind; each branch returns either this projection
            // unchanged or a new function on baseProjection.
            return projection.acceptDisaggregate(new DisaggregateFunctionProjectionVisitor<Projection>() {
                @Override
                public Projection visitYear() {
                    return projection;
                }

                @Override
                public Projection visitYearOfDate() {
                    // Year-of-date becomes the plain year of the same inner projection.
                    return BaseProjections.year(baseProjection);
                }

                @Override
                public Projection visitMonth() {
                    return projection;
                }

                @Override
                public Projection visitDate() {
                    return projection;
                }

                @Override
                public Projection visitDay() {
                    return projection;
                }

                @Override
                public Projection visitMinute() {
                    return projection;
                }

                @Override
                public Projection visitHour() {
                    return projection;
                }

                @Override
                public Projection visitSecond() {
                    return projection;
                }

                @Override
                public Projection visitSeason() {
                    // Season of f becomes month(f).
                    return BaseProjections.month(baseProjection);
                }

                @Override
                public Projection visitWeek() {
                    // Week, week count, year-month, year-season, year-week-count and month-day all
                    // become date(f) of the same inner projection f.
                    return BaseProjections.date(baseProjection);
                }

                @Override
                public Projection visitWeekCount() {
                    return BaseProjections.date(baseProjection);
                }

                @Override
                public Projection visitYearMonth() {
                    return BaseProjections.date(baseProjection);
                }

                @Override
                public Projection visitDateHour() {
                    // The three date-hour kinds all become timestamp(f), which keeps the full time
                    // of day.
                    return BaseProjections.timestamp(baseProjection);
                }

                @Override
                public Projection visitDateHourMinute() {
                    return BaseProjections.timestamp(baseProjection);
                }

                @Override
                public Projection visitDateHourMinuteSecond() {
                    return BaseProjections.timestamp(baseProjection);
                }

                @Override
                public Projection visitTimeStamp() {
                    return projection;
                }

                @Override
                public Projection visitYearSeason() {
                    return BaseProjections.date(baseProjection);
                }

                @Override
                public Projection visitYearWeekCount() {
                    return BaseProjections.date(baseProjection);
                }

                @Override
                public Projection visitYearDay() {
                    // Year-day is kept unchanged here, unlike the season and week kinds.
                    return projection;
                }

                @Override
                public Projection visitMonthDay() {
                    return BaseProjections.date(baseProjection);
                }
            });
        }
    }

    private boolean needDateCast(DisaggregateBasicFunctionProjection projection, List<DateCastTransformer> transformers) {
        // Null transformers give false; otherwise one transformer that answers true is enough.
        return null == transformers ? false : transformers.stream().anyMatch(transformer -> transformer.isNeedTransfer(projection));
    }

    /**
     * Formulas are returned unchanged, including any date function inside them.
     */
    @Override
    public Projection visit(DisaggregateFormulaProjection projection) {
        return projection;
    }

    @Override
    public Projection visit(FieldProjection projection) {
        return projection;
    }

    @Override
    public Projection visit(ConstantProjection projection) {
        return projection;
    }

    @Override
    public Projection visit(CaseWhenProjection projection) {
        return projection;
    }
}
