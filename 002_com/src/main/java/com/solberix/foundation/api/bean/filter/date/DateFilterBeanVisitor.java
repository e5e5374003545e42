/*
 * Concrete date filters pass themselves to the matching method here from accept(visitor) via
 * visit(this); the overload is picked at compile time by the filter's own class, so each method
 * receives exactly one operator type.
 */
package com.solberix.foundation.api.bean.filter.date;

/**
 * One method per concrete date filter; date filters dispatch here through accept.
 */
public interface DateFilterBeanVisitor<T> {
    T visit(DateAfterFilterBean bean);

    T visit(DateAfterWidgetFilterBean bean);

    T visit(DateBeforeFilterBean bean);

    T visit(DateBeforeWidgetFilterBean bean);

    T visit(DateBeginWithFilterBean bean);

    T visit(DateBelongFilterBean bean);

    T visit(DateBelongStringFilterBean bean);

    T visit(DateBelongWidgetFilterBean bean);

    T visit(DateBottomNFilterBean bean);

    T visit(DateContainFilterBean bean);

    T visit(DateEndWithFilterBean bean);

    T visit(DateEqualFilterBean bean);

    T visit(DateEqualWidgetFilterBean bean);

    T visit(DateNoBeginWithFilterBean bean);

    T visit(DateNoBelongFilterBean bean);

    T visit(DateNoBelongStringFilterBean bean);

    T visit(DateNoBelongWidgetFilterBean bean);

    T visit(DateNoContainFilterBean bean);

    T visit(DateNoEndWithFilterBean bean);

    T visit(DateNoEqualFilterBean bean);

    T visit(DateNoEqualWidgetFilterBean bean);

    T visit(DateNotNullFilterBean bean);

    T visit(DateNullFilterBean bean);

    T visit(DateTopNFilterBean bean);

    /**
     * A new date filter class needs its own overload here, since no method takes
     * AbstractDateFilterBean and its visit(this) would not compile.
     */
    T visit(DateWidgetBelongValueFilterBean bean);
}
