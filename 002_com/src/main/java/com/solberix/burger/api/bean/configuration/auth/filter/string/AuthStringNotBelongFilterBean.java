/*
 * String filter bean typed on StringBelongFilterValueBean instead of a plain String.
 */
package com.solberix.burger.api.bean.configuration.auth.filter.string;

import com.solberix.burger.api.bean.configuration.auth.filter.AbstractAuthFieldFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBeanVisitor;
import com.solberix.foundation.api.bean.value.string.StringBelongFilterValueBean;

public class AuthStringNotBelongFilterBean extends AbstractAuthFieldFilterBean<StringBelongFilterValueBean> {

    @Override
    public <T> T accept(AuthFilterBeanVisitor<T> visitor) {
        // Passing this selects visit(AuthStringNotBelongFilterBean) at compile time, and the
        // visitor's result is returned unchanged.
        return visitor.visit(this);
    }
}
