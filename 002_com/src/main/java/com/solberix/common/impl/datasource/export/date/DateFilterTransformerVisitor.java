/*
 * Builds a DateFilterTransformer for a projection, and only disaggregate basic date functions can
 * get one. Each date function is picked out by an anonymous DisaggregateFunctionProjectionVisitor.
 * Timestamp-level functions get a FormatTimeStampTransformer and date-level ones a
 * FormatDateTransformer, each built with a group code that selects the branch of its transform
 * switch. Season, week, week count and year-of-date get their own transformers. Every other
 * projection kind, and several date functions, return null, meaning no transformer exists for it,
 * so callers must handle a null result.
 */
package com.solberix.common.impl.datasource.export.date;

import com.solberix.api.criterion.projection.DisaggregateFunctionProjectionVisitor;
import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.api.criterion.visitor.cast.DateFilterTransformer;
import com.solberix.common.impl.datasource.export.date.transform.SeasonTransformer;
import com.solberix.common.impl.datasource.export.date.transform.WeekCountTransformer;
import com.solberix.common.impl.datasource.export.date.transform.WeekTransformer;
import com.solberix.common.impl.datasource.export.date.transform.YearOfDateTransFormer;
import com.solberix.impl.criterion.projection.ConstantProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.CaseWhenProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;

public class DateFilterTransformerVisitor implements ProjectionVisitor<DateFilterTransformer> {
    @Override
    public DateFilterTransformer visit(AggregateBasicFunctionProjection projection) {
        // Aggregate projections, including one that wraps a date function, get no transformer.
        return null;
    }

    @Override
    public DateFilterTransformer visit(AggregateFormulaProjection projection) {
        return null;
    }

    @Override
    public DateFilterTransformer visit(DisaggregateBasicFunctionProjection projection) {
        // The only non-null results of this class come from this anonymous visitor, which
        // dispatches on the projection's date function.
        return projection.acceptDisaggregate(new DisaggregateFunctionProjectionVisitor<DateFilterTransformer>() {
            @Override
            public DateFilterTransformer visitYear() {
                // Plain year, month, date, day, hour, minute, second and year-day functions return
                // null, so no transformer is produced for them.
                return null;
            }

            @Override
            public DateFilterTransformer visitYearOfDate() {
                return new YearOfDateTransFormer();
            }

            @Override
            public DateFilterTransformer visitMonth() {
                return null;
            }

            @Override
            public DateFilterTransformer visitDate() {
                return null;
            }

            @Override
            public DateFilterTransformer visitDay() {
                return null;
            }

            @Override
            public DateFilterTransformer visitMinute() {
                return null;
            }

            @Override
            public DateFilterTransformer visitHour() {
                return null;
            }

            @Override
            public DateFilterTransformer visitSecond() {
                return null;
            }

            @Override
            public DateFilterTransformer visitSeason() {
                return new SeasonTransformer();
            }

            @Override
            public DateFilterTransformer visitWeek() {
                return new WeekTransformer();
            }

            @Override
            public DateFilterTransformer visitWeekCount() {
                return new WeekCountTransformer();
            }

            @Override
            public DateFilterTransformer visitYearMonth() {
                // Group 17 is the code that FormatDateTransformer's switch maps to
                // DateUtils.getYearMonth. A code missing from that switch would not fail here,
                // only later when transform is called.
                return new FormatDateTransformer(17);
            }

            @Override
            public DateFilterTransformer visitDateHour() {
                // Group 19 selects DateUtils.getDateHour in FormatTimeStampTransformer, and 20 and
                // 21 below select getDateHourMinute and getDateHourMinuteSecond.
                return new FormatTimeStampTransformer(19);
            }

            @Override
            public DateFilterTransformer visitDateHourMinute() {
                return new FormatTimeStampTransformer(20);
            }

            @Override
            public DateFilterTransformer visitDateHourMinuteSecond() {
                return new FormatTimeStampTransformer(21);
            }

            @Override
            public DateFilterTransformer visitTimeStamp() {
                // Group 15 makes FormatTimeStampTransformer return its input timestamp unchanged,
                // so this transformer only carries the Timestamp value type.
                return new FormatTimeStampTransformer(15);
            }

            @Override
            public DateFilterTransformer visitYearSeason() {
                // Group 16 selects DateUtils.getYearSeason in FormatDateTransformer.
                return new FormatDateTransformer(16);
            }

            @Override
            public DateFilterTransformer visitYearWeekCount() {
                // Group 18 selects DateUtils.getYearWeekCount in FormatDateTransformer.
                return new FormatDateTransformer(18);
            }

            @Override
            public DateFilterTransformer visitYearDay() {
                return null;
            }

            @Override
            public DateFilterTransformer visitMonthDay() {
                // Group 48 selects DateUtils.getMonthDay in FormatDateTransformer.
                return new FormatDateTransformer(48);
            }
        });
    }

    @Override
    public DateFilterTransformer visit(DisaggregateFormulaProjection projection) {
        // Disaggregate formulas get null here, as do fields, constants and case-when projections
        // below. Unlike DateProjectionStreamExportVisitor, this visitor never looks inside a
        // wrapping projection.
        return null;
    }

    @Override
    public DateFilterTransformer visit(FieldProjection projection) {
        return null;
    }

    @Override
    public DateFilterTransformer visit(ConstantProjection projection) {
        return null;
    }

    @Override
    public DateFilterTransformer visit(CaseWhenProjection projection) {
        return null;
    }
}
