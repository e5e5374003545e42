package com.solberix.foundation.api.bean.filter;

import com.solberix.foundation.api.bean.filter.basic.CombineAndFilterBean;
import com.solberix.foundation.api.bean.filter.basic.CombineOrFilterBean;

/**
 * Second level of the filter dispatch for combinations: "and" or "or".
 */
public interface CombineFilterBeanVisitor<T> {

    /**
     * Reached from CombineFilterBean.accept(CombineFilterBeanVisitor), once FilterBeanVisitor has
     * chosen the combination case.
     */
    T visit(CombineAndFilterBean generaAndFilterBean);

    T visit(CombineOrFilterBean generaOrFilterBean);
}
