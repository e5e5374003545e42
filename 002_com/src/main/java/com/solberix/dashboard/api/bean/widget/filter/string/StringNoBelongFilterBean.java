package com.solberix.dashboard.api.bean.widget.filter.string;

import com.solberix.dashboard.api.bean.widget.filter.value.string.StringBelongFilterValueBean;

/**
 * Keeps texts outside the chosen values (or inside them, as the value type says).
 */
public class StringNoBelongFilterBean extends AbstractStringFilterBean<StringBelongFilterValueBean> {

    /**
     * Dispatches to the no-belong overload; the value bean's type decides inclusion or exclusion.
     */
    @Override
    public <R> R accept(StringFilterBeanVisitor<R> visitor) {
        return visitor.visit(this);
    }
}
