/*
 * Lets code handle each kind of widget filter without instanceof: a filter's accept calls the
 * visit overload for its own class and returns the visitor's result.
 */
package com.solberix.dashboard.api.bean.widget.filter;

import com.solberix.dashboard.api.bean.widget.filter.basic.CombineFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.basic.EmptyFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.basic.EmptyFormulaFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.basic.FormulaFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.basic.SingleFilterBean;

/**
 * First level of the widget filter dispatch: combination, single field, formula or empty.
 */
public interface FilterBeanVisitor<T> {

    /**
     * The overload receives only the combination, so walking its child filters is left to the
     * implementation.
     */
    T visit(CombineFilterBean combineFilterBean);

    <VALUE> T visit(SingleFilterBean<VALUE> singleFilterBean);

    T visit(EmptyFilterBean bean);

    T visit(FormulaFilterBean bean);

    T visit(EmptyFormulaFilterBean bean);
}
