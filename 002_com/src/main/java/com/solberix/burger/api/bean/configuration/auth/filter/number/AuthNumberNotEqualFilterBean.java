/*
 * Number filter bean whose type argument is String, not a numeric type.
 */
package com.solberix.burger.api.bean.configuration.auth.filter.number;

import com.solberix.burger.api.bean.configuration.auth.filter.AbstractAuthFieldFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBeanVisitor;

public class AuthNumberNotEqualFilterBean extends AbstractAuthFieldFilterBean<String> {

    @Override
    public <T> T accept(AuthFilterBeanVisitor<T> visitor) {
        // Passing this selects visit(AuthNumberNotEqualFilterBean), and the visitor's result is
        // returned unchanged.
        return visitor.visit(this);
    }
}
