package com.solberix.dashboard.api.bean.widget.filter.string;

import com.solberix.dashboard.api.bean.widget.filter.value.string.StringBelongFilterValueBean;

/**
 * Keeps texts among the chosen values (or outside them, as the value type says).
 */
public class StringBelongFilterBean extends AbstractStringFilterBean<StringBelongFilterValueBean> {

    /**
     * Whether values are kept or left out is set in the value bean, not by this class.
     */
    @Override
    public <R> R accept(StringFilterBeanVisitor<R> visitor) {
        return visitor.visit(this);
    }
}
