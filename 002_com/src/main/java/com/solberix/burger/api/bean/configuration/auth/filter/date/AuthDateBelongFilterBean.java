/*
 * Date filter bean typed on DateRangeValueBean instead of a single date wrapper.
 */
package com.solberix.burger.api.bean.configuration.auth.filter.date;

import com.solberix.burger.api.bean.configuration.auth.filter.AbstractAuthFieldFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBeanVisitor;
import com.solberix.foundation.api.bean.value.date.DateRangeValueBean;

public class AuthDateBelongFilterBean extends AbstractAuthFieldFilterBean<DateRangeValueBean> {

    @Override
    public <T> T accept(AuthFilterBeanVisitor<T> visitor) {
        // Passing this selects visit(AuthDateBelongFilterBean) at compile time, and the visitor's
        // result is returned unchanged.
        return visitor.visit(this);
    }
}
