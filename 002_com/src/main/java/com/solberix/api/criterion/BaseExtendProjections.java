/*
 * Static factories for derived projections over a date or time source projection, plus one factory
 * for window projections. Each date factory wraps its source in a DateFunctionProjection with a
 * fixed function constant and a fixed result type. Each one-argument overload delegates with a
 * null alias. The declared result type differs from one function to another, so check it here
 * rather than assume it matches the source.
 */
package com.solberix.api.criterion;

import com.solberix.api.criterion.order.Order;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.disaggregate.BasicDisaggregateFunction;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.projection.disaggregate.WindowProjection;
import com.solberix.impl.criterion.projection.extend.DateFunctionProjection;
import com.solberix.impl.criterion.projection.window.frame.Frame;
import com.solberix.impl.criterion.projection.window.function.WindowFunction;

import java.util.List;

public class BaseExtendProjections {
    /**
     * year declares Type.Int; this form is the same as year(field, null).
     */
    public static DateFunctionProjection year(Projection field) {
        return year(field, null);
    }

    public static DateFunctionProjection year(Projection field, String alias) {
        return new DateFunctionProjection(BasicDisaggregateFunction.YEAR, field, Type.Int, alias);
    }

    public static DateFunctionProjection yearOfDate(Projection field) {
        return yearOfDate(field, null);
    }

    /**
     * Same shape as year, but with YEAR_OF_DATE and Type.Date where year has YEAR and Type.Int.
     */
    public static DateFunctionProjection yearOfDate(Projection field, String alias) {
        return new DateFunctionProjection(BasicDisaggregateFunction.YEAR_OF_DATE, field, Type.Date, alias);
    }

    public static DateFunctionProjection month(Projection field) {
        return month(field, null);
    }

    /**
     * month declares Type.Int, as do day, hour, minute, second, season, week, weekCount and
     * yearDay.
     */
    public static DateFunctionProjection month(Projection field, String alias) {
        return new DateFunctionProjection(BasicDisaggregateFunction.MONTH, field, Type.Int, alias);
    }

    /**
     * The two-argument day overload sits further down, after second.
     */
    public static DateFunctionProjection day(Projection field) {
        return day(field, null);
    }

    /**
     * hour, minute and second each pass their own function constant with Type.Int.
     */
    public static DateFunctionProjection hour(Projection field, String alias) {
        return new DateFunctionProjection(BasicDisaggregateFunction.HOUR, field, Type.Int, alias);
    }

    public static DateFunctionProjection hour(Projection field) {
        return hour(field, null);
    }

    public static DateFunctionProjection minute(Projection field, String alias) {
        return new DateFunctionProjection(BasicDisaggregateFunction.MINUTE, field, Type.Int, alias);
    }

    public static DateFunctionProjection minute(Projection field) {
        return minute(field, null);
    }

    public static DateFunctionProjection second(Projection field, String alias) {
        return new DateFunctionProjection(BasicDisaggregateFunction.SECOND, field, Type.Int, alias);
    }

    public static DateFunctionProjection second(Projection field) {
        return second(field, null);
    }

    public static DateFunctionProjection day(Projection field, String alias) {
        return new DateFunctionProjection(BasicDisaggregateFunction.DAY, field, Type.Int, alias);
    }

    public static DateFunctionProjection date(Projection field) {
        return date(field, null);
    }

    /**
     * date declares Type.Date, as do yearOfDate, yearMonth, yearSeason, yearWeekCount and
     * monthDay.
     */
    public static DateFunctionProjection date(Projection field, String alias) {
        return new DateFunctionProjection(BasicDisaggregateFunction.DATE, field, Type.Date, alias);
    }


    public static DateFunctionProjection season(Projection field) {
        return season(field, null);
    }

    /**
     * season declares Type.Int, whereas yearSeason below declares Type.Date.
     */
    public static DateFunctionProjection season(Projection field, String alias) {
        return new DateFunctionProjection(BasicDisaggregateFunction.SEASON, field, Type.Int, alias);
    }

    public static DateFunctionProjection week(Projection field) {
        return week(field, null);
    }

    public static DateFunctionProjection week(Projection field, String alias) {
        return new DateFunctionProjection(BasicDisaggregateFunction.WEEK, field, Type.Int, alias);
    }

    public static DateFunctionProjection weekCount(Projection field) {
        return weekCount(field, null);
    }

    /**
     * weekCount pairs WEEK_COUNT with Type.Int; yearWeekCount uses YEAR_WEEKCOUNT with Type.Date.
     */
    public static DateFunctionProjection weekCount(Projection field, String alias) {
        return new DateFunctionProjection(BasicDisaggregateFunction.WEEK_COUNT, field, Type.Int, alias);
    }

    public static DateFunctionProjection yearMonth(Projection field) {
        return yearMonth(field, null);
    }

    public static DateFunctionProjection yearMonth(Projection field, String alias) {
        return new DateFunctionProjection(BasicDisaggregateFunction.YEAR_MONTH, field, Type.Date, alias);
    }

    public static DateFunctionProjection dateHour(Projection field) {
        return dateHour(field, null);
    }

    /**
     * dateHour, dateHourMinute, dateHourMinuteSecond and timestamp are the only factories here
     * that declare Type.Timestamp.
     */
    public static DateFunctionProjection dateHour(Projection field, String alias) {
        return new DateFunctionProjection(BasicDisaggregateFunction.DATE_HOUR, field, Type.Timestamp, alias);
    }

    public static DateFunctionProjection dateHourMinute(Projection field) {
        return dateHourMinute(field, null);
    }

    public static DateFunctionProjection dateHourMinute(Projection field, String alias) {
        return new DateFunctionProjection(BasicDisaggregateFunction.DATE_HOUR_MINUTE, field, Type.Timestamp, alias);
    }

    public static DateFunctionProjection dateHourMinuteSecond(Projection field) {
        return dateHourMinuteSecond(field, null);
    }

    public static DateFunctionProjection dateHourMinuteSecond(Projection field, String alias) {
        return new DateFunctionProjection(BasicDisaggregateFunction.DATE_HOUR_MINUTE_SECOND, field, Type.Timestamp, alias);
    }

    public static DateFunctionProjection timestamp(Projection field) {
        return timestamp(field, null);
    }

    public static DateFunctionProjection timestamp(Projection field, String alias) {
        return new DateFunctionProjection(BasicDisaggregateFunction.TIMESTAMP, field, Type.Timestamp, alias);
    }

    public static DateFunctionProjection yearSeason(Projection field) {
        return yearSeason(field, null);
    }

    public static DateFunctionProjection yearSeason(Projection field, String alias) {
        return new DateFunctionProjection(BasicDisaggregateFunction.YEAR_SEASON, field, Type.Date, alias);
    }

    public static DateFunctionProjection yearWeekCount(Projection field) {
        return yearWeekCount(field, null);
    }

    public static DateFunctionProjection yearWeekCount(Projection field, String alias) {
        return new DateFunctionProjection(BasicDisaggregateFunction.YEAR_WEEKCOUNT, field, Type.Date, alias);
    }

    public static DateFunctionProjection yearDay(Projection field) {
        return yearDay(field, null);
    }

    /**
     * The method name differs from the constant it maps to, DAY_IN_YEAR; the result is declared
     * Type.Int.
     */
    public static DateFunctionProjection yearDay(Projection field, String alias) {
        return new DateFunctionProjection(BasicDisaggregateFunction.DAY_IN_YEAR, field, Type.Int, alias);
    }

    public static DateFunctionProjection monthDay(Projection field) {
        return monthDay(field, null);
    }

    /**
     * monthDay declares Type.Date, unlike day and yearDay, which declare Type.Int.
     */
    public static DateFunctionProjection monthDay(Projection field, String alias) {
        return new DateFunctionProjection(BasicDisaggregateFunction.MONTH_DAY, field, Type.Date, alias);
    }

    /**
     * Passes its arguments straight to WindowProjection. Unlike the date factories, it has no
     * overload without an alias, and the caller supplies the result type instead of having it
     * fixed here.
     */
    public static WindowProjection window(WindowFunction function, List<DisaggregateProjection> partition, List<Order> orders, Frame frame, Type type, String alias) {
        return new WindowProjection(function, partition, orders, frame, type, alias);
    }

}
