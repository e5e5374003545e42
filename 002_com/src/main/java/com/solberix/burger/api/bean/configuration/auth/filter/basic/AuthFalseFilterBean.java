/*
 * Filter bean typed on Object whose only member dispatches to visit(AuthFalseFilterBean).
 */
package com.solberix.burger.api.bean.configuration.auth.filter.basic;

import com.solberix.burger.api.bean.configuration.auth.filter.AbstractAuthFieldFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBeanVisitor;

public class AuthFalseFilterBean extends AbstractAuthFieldFilterBean<Object> {

    @Override
    public <T> T accept(AuthFilterBeanVisitor<T> visitor) {
        // The visitor's result is returned unchanged, with T fixed by the visitor.
        return visitor.visit(this);
    }
}
