/*
 * Declares one visit overload per concrete string filter class. A caller gets a result of type T
 * by calling accept on a filter, and that filter's accept picks the overload matching its own
 * class. Some overloads take filters with a fixed operand, such as a String or an Integer count.
 * The others take filters whose operand is a BelongWidgetValue from another widget.
 */
package com.solberix.dashboard.api.bean.widget.filter.string;

/**
 * Third level of the widget filter dispatch: the operator of a string filter.
 */
public interface StringFilterBeanVisitor<T> {

    /**
     * The overload is resolved at compile time from the argument's declared type. A new filter
     * class therefore needs both a new overload here and an accept that calls visitor.visit(this).
     */
    T visit(StringBottomNWidgetFilterBean stringBottomNWidgetFilterBean);

    T visit(StringTopNWidgetFilterBean stringTopNWidgetFilterBean);

    T visit(StringEndWithWidgetFilterBean stringEndWithWidgetFilterBean);

    T visit(StringNotEndWithWidgetFilterBean stringNotEndWithWidgetFilterBean);

    T visit(StringBeginWithWidgetFilterBean stringBeginWithWidgetFilterBean);

    T visit(StringNotBeginWithWidgetFilterBean stringNotBeginWithWidgetFilterBean);

    T visit(StringContainWidgetFilterBean stringContainWidgetFilterBean);

    T visit(StringNotContainWidgetFilterBean stringNotContainWidgetFilterBean);

    T visit(StringBelongWidgetFilterBean stringBelongWidgetFilterBean);

    T visit(StringNotBelongWidgetFilterBean stringNotBelongWidgetFilterBean);

    T visit(StringNotBelongStringWidgetFilterBean stringNotBelongStringWidgetFilterBean);

    T visit(StringBelongStringWidgetFilterBean stringBelongStringWidgetFilterBean);

    T visit(StringBottomNFilterBean stringBottomNFilterBean);

    T visit(StringTopNFilterBean stringTopNFilterBean);

    /**
     * The null and not-null filters carry an Object operand, so their visitors get no typed value
     * to read.
     */
    T visit(StringNotNullFilterBean stringNotNullFilterBean);

    T visit(StringNullFilterBean stringNullFilterBean);

    T visit(StringEndWithFilterBean stringEndWithFilterBean);

    T visit(StringNoEndWithFilterBean stringNoEndWithFilterBean);

    T visit(StringBeginWithFilterBean stringBeginWithFilterBean);

    T visit(StringNoBeginWithFilterBean stringNoBeginWithFilterBean);

    T visit(StringContainFilterBean stringContainFilterBean);

    T visit(StringNoContainFilterBean stringNoContainFilterBean);

    T visit(StringNoBelongFilterBean stringNoBelongFilterBean);

    T visit(StringBelongFilterBean stringBelongFilterBean);
}
