/*
 * First step of filter dispatch: each filter's accept calls the overload for its class. Combine
 * and single filters then dispatch again through their own visitors.
 */
package com.solberix.foundation.api.bean.filter;

import com.solberix.foundation.api.bean.filter.basic.CombineFilterBean;
import com.solberix.foundation.api.bean.filter.basic.EmptyFilterBean;
import com.solberix.foundation.api.bean.filter.basic.EmptyFormulaFilterBean;
import com.solberix.foundation.api.bean.filter.basic.FormulaFilterBean;
import com.solberix.foundation.api.bean.filter.basic.SingleFilterBean;

/**
 * First level of the filter dispatch: combination, single field, formula or empty.
 */
public interface FilterBeanVisitor<T> {

    /**
     * Both "and" and "or" combinations arrive here; CombineFilterBeanVisitor separates them.
     */
    T visit(CombineFilterBean combineFilterBean);

    <VALUE> T visit(SingleFilterBean<VALUE> singleFilterBean);

    T visit(EmptyFilterBean bean);

    T visit(FormulaFilterBean bean);

    T visit(EmptyFormulaFilterBean bean);
}
