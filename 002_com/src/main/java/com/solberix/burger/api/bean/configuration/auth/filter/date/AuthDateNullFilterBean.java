/*
 * Date filter bean typed on Object rather than a date value type.
 */
package com.solberix.burger.api.bean.configuration.auth.filter.date;

import com.solberix.burger.api.bean.configuration.auth.filter.AbstractAuthFieldFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBeanVisitor;

public class AuthDateNullFilterBean extends AbstractAuthFieldFilterBean<Object> {

    @Override
    public <T> T accept(AuthFilterBeanVisitor<T> visitor) {
        // Passing this selects visit(AuthDateNullFilterBean), and the visitor's result is returned
        // unchanged.
        return visitor.visit(this);
    }
}
