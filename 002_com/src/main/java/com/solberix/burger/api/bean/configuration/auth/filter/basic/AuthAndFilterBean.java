/*
 * Combining node of the auth filter tree that dispatches to the visitor's AuthAndFilterBean
 * overload.
 */
package com.solberix.burger.api.bean.configuration.auth.filter.basic;

import com.solberix.burger.api.bean.configuration.auth.filter.AbstractAuthCombineFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBeanVisitor;

/**
 * Child filters combined with AND.
 */
public class AuthAndFilterBean extends AbstractAuthCombineFilterBean {

    @Override
    public <T> T accept(AuthFilterBeanVisitor<T> visitor) {
        // Only this node is handed over, and children are visited only if the visitor calls their
        // accept.
        return visitor.visit(this);
    }
}
