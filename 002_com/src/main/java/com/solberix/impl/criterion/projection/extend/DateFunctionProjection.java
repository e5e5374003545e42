/*
 * Applies one date-part function, such as year, month, week or timestamp, to a single inner
 * projection. It acts as a disaggregate projection, as an aggregate projection and as a
 * one-argument function at once. getParas wraps the inner projection, and getName builds a
 * call-like text when no alias is set. acceptDisaggregate maps the function constant onto the
 * matching method of a DisaggregateFunctionProjectionVisitor, while accept dispatches only to an
 * ExtendProjectionVisitor.
 */
package com.solberix.impl.criterion.projection.extend;

import com.solberix.api.criterion.projection.DisaggregateFunctionProjectionVisitor;
import com.solberix.api.criterion.projection.ExtendProjectionVisitor;
import com.solberix.api.criterion.projection.Function;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.api.criterion.projection.aggregate.AggregateProjection;
import com.solberix.api.criterion.projection.disaggregate.BasicDisaggregateFunction;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.constant.Type;
import com.fr.stable.AssistUtils;

import java.util.Collections;
import java.util.List;

public class DateFunctionProjection implements DisaggregateProjection,AggregateProjection,Function<Projection> {
	private BasicDisaggregateFunction function;
	private Projection projection;
	private Type type;
	private String alias;

	public DateFunctionProjection(BasicDisaggregateFunction function, Projection projection, Type type, String alias) {
		this.function = function;
		this.projection = projection;
		this.type = type;
		this.alias = alias;
	}

	// getters
	public BasicDisaggregateFunction getFunction() {
		return function;
	}

	public Projection getProjection() {
		return projection;
	}

	@Override
	public String getFunctionName() {
		// Needs a non-null function, because a null one throws NullPointerException here, in
		// getName without an alias, and in the switch of acceptDisaggregate.
		return function.getName();
	}

	@Override
	public List<Projection> getParas() {
		// Collections.singletonList returns an immutable one-element list, so callers cannot add
		// parameters through it.
		return Collections.singletonList(projection);
	}

	@Override
	public Type getType() {
		return type;
	}

	@Override
	public <T> T accept(ProjectionVisitor<T> visitor) {
		throw new UnsupportedOperationException();
	}

	@Override
	public <T> T accept(ExtendProjectionVisitor<T> visitor) {
		return visitor.visit(this);
	}

	@Override
	public String getName() {
		// A non-null alias always wins. Without one, a function whose getName is "YEAR" over a
		// projection named "d" gives "YEAR(d)".
		if (alias != null) {
			return alias;
		}
		return getFunctionName() + "(" + projection.getName() + ")";
	}

	@Override
	public String getAlias() {
		return alias;
	}

	@Override
	public boolean equals(Object o) {
		// Reads the fields directly rather than through getters, and all four fields take part,
		// matching hashCode.
		return o instanceof DateFunctionProjection && AssistUtils.equals(function, ((DateFunctionProjection) o).function)
				&& AssistUtils.equals(projection, ((DateFunctionProjection) o).projection)
				&& AssistUtils.equals(type, ((DateFunctionProjection) o).type)
				&& AssistUtils.equals(alias, ((DateFunctionProjection) o).alias);
	}

	@Override
	public int hashCode() {
		return AssistUtils.hashCode(function, projection, type, alias);
	}

	/**
	 * Each listed constant calls its own visitor method with no arguments, so the visitor never
	 * sees the inner projection. DAY_IN_YEAR is routed to visitYearDay.
	 */
	public <T> T acceptDisaggregate(DisaggregateFunctionProjectionVisitor<T> visitor) {
		switch (function) {
			case YEAR:
				return visitor.visitYear();
			case YEAR_OF_DATE:
				return visitor.visitYearOfDate();
			case MONTH:
				return visitor.visitMonth();
			case DATE:
				return visitor.visitDate();
			case DAY:
				return visitor.visitDay();
			case HOUR:
				return visitor.visitHour();
			case MINUTE:
				return visitor.visitMinute();
			case SECOND:
				return visitor.visitSecond();
			case SEASON:
				return visitor.visitSeason();
			case WEEK:
				return visitor.visitWeek();
			case WEEK_COUNT:
				return visitor.visitWeekCount();
			case YEAR_MONTH:
				return visitor.visitYearMonth();
			case DATE_HOUR:
				return visitor.visitDateHour();
			case DATE_HOUR_MINUTE:
				return visitor.visitDateHourMinute();
			case DATE_HOUR_MINUTE_SECOND:
				return visitor.visitDateHourMinuteSecond();
			case TIMESTAMP:
				return visitor.visitTimeStamp();
			case YEAR_SEASON:
				return visitor.visitYearSeason();
			case YEAR_WEEKCOUNT:
				return visitor.visitYearWeekCount();
			case DAY_IN_YEAR:
				return visitor.visitYearDay();
			case MONTH_DAY:
				return visitor.visitMonthDay();
			// A constant not listed above yields null instead of throwing.
			default:
				return null;
		}
	}

	@Override
	public String toString() {
		// Builds a JSON-like text in which only the alias is quoted, so a null alias prints as
		// "null" inside quotes.
		final StringBuilder sb = new StringBuilder("{");
		sb.append("\"function\":").append(function);
		sb.append(",\"projection\":").append(projection);
		sb.append(",\"type\":").append(type);
		sb.append(",\"alias\":\"").append(alias).append('\"');
		sb.append('}');
		return sb.toString();
	}
}
