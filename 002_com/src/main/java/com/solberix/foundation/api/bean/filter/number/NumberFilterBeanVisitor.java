/*
 * Concrete number filters call back into the method for their own class via visit(this) in accept,
 * so a consumer sees the exact operator.
 */
package com.solberix.foundation.api.bean.filter.number;

/**
 * One method per concrete number filter; number filters dispatch here through accept.
 */
public interface NumberFilterBeanVisitor<T> {
    /**
     * Belong and NoBelong take the same interval type, so only which overload runs tells them
     * apart.
     */
    T visit(NumberBelongFilterBean bean);

    T visit(NumberBelongStringFilterBean bean);

    T visit(NumberBelongWidgetFilterBean bean);

    T visit(NumberBottomNFilterBean bean);

    T visit(NumberEqualFilterBean bean);

    T visit(NumberLargeFilterBean bean);

    T visit(NumberLargeOrEqualFilterBean bean);

    T visit(NumberNoBelongFilterBean bean);

    T visit(NumberNoBelongStringFilterBean bean);

    T visit(NumberNoEqualFilterBean bean);

    T visit(NumberNotNullFilterBean bean);

    T visit(NumberNullFilterBean bean);

    T visit(NumberSmallFilterBean bean);

    T visit(NumberSmallOrEqualFilterBean bean);

    T visit(NumberTopNFilterBean bean);
}
