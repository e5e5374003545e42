package com.solberix.burger.api.bean.configuration.auth.filter.number;

import com.solberix.burger.api.bean.configuration.auth.filter.AbstractAuthFieldFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBeanVisitor;

/**
 * Keeps rows whose number equals one of the login user's values; the filter value is the
 * field id the user's values are read from.
 */
public class AuthNumberBelongLoginFilterBean extends AbstractAuthFieldFilterBean<String> {

    /**
     * Distinct overload from the plain belong filter, since the String here is a field id, not a
     * number.
     */
    @Override
    public <T> T accept(AuthFilterBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
