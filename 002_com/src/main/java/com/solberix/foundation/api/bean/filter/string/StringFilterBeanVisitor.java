/*
 * Concrete string filters call the overload for their own class via visit(this) in accept, giving
 * each consumer the exact operator.
 */
package com.solberix.foundation.api.bean.filter.string;

/**
 * One method per concrete string filter; string filters dispatch here through accept.
 */
public interface StringFilterBeanVisitor<T> {
    T visit(StringBeginWithFilterBean bean);

    T visit(StringBelongFilterBean bean);

    T visit(StringBelongWidgetFilterBean bean);

    T visit(StringBottomNFilterBean bean);

    T visit(StringContainFilterBean bean);

    T visit(StringEndWithFilterBean bean);

    T visit(StringNoBeginWithFilterBean bean);

    T visit(StringNoBelongFilterBean bean);

    T visit(StringNoContainFilterBean bean);

    T visit(StringNoEndWithFilterBean bean);

    /**
     * Counterpart of the StringBelongWidgetFilterBean method; both filters carry a
     * BelongWidgetValue and differ only in which overload runs.
     */
    T visit(StringNotBelongWidgetFilterBean bean);

    T visit(StringNotNullFilterBean bean);

    T visit(StringNullFilterBean bean);

    T visit(StringTopNFilterBean bean);
}
