/*
 * Number filter bean typed on NumberRangeValueBean, with accept as its only member.
 */
package com.solberix.burger.api.bean.configuration.auth.filter.number;

import com.solberix.burger.api.bean.configuration.auth.filter.AbstractAuthFieldFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBeanVisitor;
import com.solberix.foundation.api.bean.value.number.NumberRangeValueBean;

public class AuthNumberBelongFilterBean extends AbstractAuthFieldFilterBean<NumberRangeValueBean> {

    @Override
    public <T> T accept(AuthFilterBeanVisitor<T> visitor) {
        // Passing this selects visit(AuthNumberBelongFilterBean) at compile time, and the
        // visitor's result is returned unchanged.
        return visitor.visit(this);
    }
}
