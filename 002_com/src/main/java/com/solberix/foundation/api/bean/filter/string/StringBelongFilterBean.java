package com.solberix.foundation.api.bean.filter.string;

import com.solberix.foundation.api.bean.value.string.StringBelongFilterValueBean;

/**
 * Keeps texts that are one of the values; the filter value is a list of values chosen as text.
 */
public class StringBelongFilterBean extends AbstractStringFilterBean<StringBelongFilterValueBean> {

    @Override
    public <R> R accept(StringFilterBeanVisitor<R> visitor) {
        // Dispatches to visit(StringBelongFilterBean); the chosen values stay on the bean for the
        // visitor.
        return visitor.visit(this);
    }
}
